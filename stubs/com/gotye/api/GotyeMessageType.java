/*
 * Stand-in for the Gotye IM SDK, which can't be had here: only the members the app calls. There
 * is no IM server: login and logout answer through the app's own GotyeDelegate; rooms and
 * messages go nowhere.
 */
package com.gotye.api;

public enum GotyeMessageType {
    GotyeMessageTypeText,
    GotyeMessageTypeImage,
    GotyeMessageTypeAudio,
    GotyeMessageTypeUserData
}
