/*
 * Maps MessageActivity.RequestState constants to int case numbers, so that a switch on an int can
 * branch by request type. GET_MESSAGE_LIST maps to 1, DELETE_MESSAGE to 2 and CLEAR_MESSAGE to 3.
 */
package com.zenvonex.official.ui.info;

/**
 * 消息请求类型到分支序号的映射。
 */
class MessageActionSwitchMap {
    /**
     * Sized to the enum; any constant without an assignment below keeps the value 0.
     */
    static final int[] requestTypeCases = new int[MessageActivity.RequestState.values().length];

    static {
        // Each assignment is guarded on its own, so one missing constant leaves its slot at 0
        // without skipping the others.
        try {
            requestTypeCases[MessageActivity.RequestState.GET_MESSAGE_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeCases[MessageActivity.RequestState.DELETE_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeCases[MessageActivity.RequestState.CLEAR_MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
