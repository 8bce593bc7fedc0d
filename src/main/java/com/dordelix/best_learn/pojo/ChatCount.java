package com.dordelix.best_learn.pojo;

/**
 * @function 对话数量
 */
public class ChatCount {
}
