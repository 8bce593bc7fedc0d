package com.dordelix.best_learn.ui;

/** 每周一战 */
public class EveryWeekYiZhan_Action extends BaseActivity{
	
}
