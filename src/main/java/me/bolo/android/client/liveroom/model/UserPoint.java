/*
 * Single-field holder for an int point value, with no logic.
 */
package me.bolo.android.client.liveroom.model;

/**
 * 用户积分
 */
public class UserPoint {
    public int userPoint;
}
