/*
 * Builds random strings by picking characters one at a time from a fixed alphabet using
 * java.util.Random.
 */
package com.dordelix.best_learn.pojo;

import java.util.Random;

public class RandomValue {
	private static final String numStr="0123456789";
	private static final String randStr="0123456789"+"abcdefghijklmnopqrstuvwxyz"+"ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
     * @introduction 随机生成字符
     * @param length 长度
     * @return 随机字符串
     */
	public static String getRandomValue(int length){
		int strlen=randStr.length();
		String value="";
		Random rand=new Random();
		int intRand;
		// Each pass draws an index from 0 to strlen-1 and appends that one character; a length of
		// 0 or less returns an empty string.
		for(int i=0;i<length;i++){
			intRand=rand.nextInt(strlen);
			value+=randStr.substring(intRand, intRand+1);
		}
		return value;
	}
	public static String getRandomNum(int length){
		int strlen=numStr.length();
		String value="";
		Random rand=new Random();
		int intRand;
		for(int i=0;i<length;i++){
			intRand=rand.nextInt(strlen);
			value+=numStr.substring(intRand, intRand+1);
		}
		return value;
	}
	public static void main(String[] args) {
		// Prints a sample of 8 digits.
		System.out.println(RandomValue.getRandomNum(8));
	}

}
