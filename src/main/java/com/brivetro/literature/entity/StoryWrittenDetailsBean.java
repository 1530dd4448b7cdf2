package com.brivetro.literature.entity;

/**
 * 我的写作------故事完成数据
 */
public class StoryWrittenDetailsBean {
}
