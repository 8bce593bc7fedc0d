// Replacement for the xUtils 2 library: fills @ViewInject fields and wires @OnClick, @OnItemClick and
// @OnCompoundButtonCheckedChange and @OnRadioGroupCheckedChange methods by reflection, through the handler's class chain.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(final Activity activity) {
		inject(activity, new Finder() {
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View root) {
		inject(handler, new Finder() {
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private interface Finder {
		View find(int id);
	}

	private static void inject(Object handler, Finder finder) {
		// Superclasses first, so a subclass's wiring of the same id wins.
		List<Class<?>> chain = new ArrayList<Class<?>>();
		for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			chain.add(0, c);
		}
		for (Class<?> c : chain) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = finder.find(inject.value());
				// A view of another type than the field (one layout shared by screens that declare it differently) leaves the field unset.
				if (view != null && field.getType().isInstance(view)) {
					field.setAccessible(true);
					try {
						field.set(handler, view);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
				OnRadioGroupCheckedChange onGroupChecked = method.getAnnotation(OnRadioGroupCheckedChange.class);
				if (onClick != null) {
					for (int id : onClick.value()) {
						View view = finder.find(id);
						if (view != null) {
							view.setOnClickListener(new Listener(handler, method));
						}
					}
				}
				if (onItemClick != null) {
					for (int id : onItemClick.value()) {
						View view = finder.find(id);
						if (view != null) {
							((AdapterView<?>) view).setOnItemClickListener(new Listener(handler, method));
						}
					}
				}
				if (onChecked != null) {
					for (int id : onChecked.value()) {
						View view = finder.find(id);
						if (view instanceof RadioGroup) {
							((RadioGroup) view).setOnCheckedChangeListener(new Listener(handler, method));
						} else if (view != null) {
							((CompoundButton) view).setOnCheckedChangeListener(new Listener(handler, method));
						}
					}
				}
				if (onGroupChecked != null) {
					for (int id : onGroupChecked.value()) {
						View view = finder.find(id);
						if (view != null) {
							((RadioGroup) view).setOnCheckedChangeListener(new Listener(handler, method));
						}
					}
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
				|| name.startsWith("androidx.");
	}

	private static class Listener implements View.OnClickListener, AdapterView.OnItemClickListener,
			CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
		private final Object handler;
		private final Method method;

		Listener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
			method.setAccessible(true);
		}

		public void onClick(View v) {
			call(v);
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			call(parent, view, position, id);
		}

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			call(buttonView, isChecked);
		}

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			call(group, checkedId);
		}

		private void call(Object... args) {
			try {
				method.invoke(handler, args);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
