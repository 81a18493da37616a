package com.dalvolor.teacher.config;

/**
 * Description: 回答的投票动作；getName() 是发给服务器的 action 值
 *
 */
public enum AnswerActionType {
    ACTION_AGREE("agree"),                    //赞同
    ACTION_CANCEL_AGREE("cancel_agree"),      //取消赞同
    ACTION_AGAINST("against"),                //反对
    ACTION_CANCEL_AGAINST("cancel_against");  //取消反对

    private final String name;

    AnswerActionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
