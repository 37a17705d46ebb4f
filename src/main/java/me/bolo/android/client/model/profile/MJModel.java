/*
 * Plain data holder for a buyer profile shown on the "my" page, whose public fields are filled and
 * read directly with no logic.
 */
package me.bolo.android.client.model.profile;

/**
 * 描述：    我的页面 - 外出买家信息
 */
public class MJModel {
    public String id;                   // 外出买家ID
    public String nickName;             // 外出买家昵称
    public String avatar;               // 外出买家头像
    public String brief;                // 外出买家简介
    public String vipLevel;             // 买卖等级
    public String vipHeader;            // 买卖等级图标
    public String snsCover;             // Sns背景图
}
