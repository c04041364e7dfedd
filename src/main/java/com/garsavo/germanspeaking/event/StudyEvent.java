package com.garsavo.germanspeaking.event;

/**
 * 学习事件
 */
public class StudyEvent {
}
