package com.dradato.playlet.network.bean;

/**
 * An avatar style of API 1088 (DataManager.loadCreativeAvatarStyles). No screen reads its
 * fields, so it holds none.
 */
public class CreativeAvatarStyleBean {
}
