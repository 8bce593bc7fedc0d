// Replacement for the xUtils 2 library: ViewUtils.inject wires the annotated method as the RadioGroup.OnCheckedChangeListener of the radio groups with these ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnRadioGroupCheckedChange {
	int[] value();
}
