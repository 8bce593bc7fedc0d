package com.dordelix.best_learn.util;

import static org.junit.Assert.assertNotNull;

import com.dordelix.best_learn.pojo.ResponseData;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void anExposeOnlyParseLeavesLaterPlainParsesWhole() {
		// UserModel parses every reply Expose-only; the group screens then parse a plain ResponseData.
		JsonUtil.parseAnnotationObjecta("{\"data\":{}}", ErrorCode.class);
		// The Expose-only parse just before must not carry over: a plain parse still has to fill
		// data.
		ResponseData plain = JsonUtil.parseObject("{\"data\":{}}", ResponseData.class);
		assertNotNull(plain.getData());
	}
}
