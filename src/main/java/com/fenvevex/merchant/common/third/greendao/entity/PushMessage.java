/*
 * Holds one pushed message as a serializable bean, with a no-argument constructor and setters for
 * field-by-field filling plus a constructor that sets every field. JPushReceiver fills it from the
 * push's extra JSON with Gson, then overwrites state, title and content and, when a user id is
 * saved, the user id, before storing it and passing it in an Intent extra.
 */
package com.fenvevex.merchant.common.third.greendao.entity;

import java.io.Serializable;

public class PushMessage implements Serializable {

  /**
   * Fixed so a message put into an Intent extra reads back under the same class version in the
   * activity that receives it.
   */
  private static final long serialVersionUID = 1L;

  private Long id;
  private Integer msgType;            // 类型
  private Integer msgId;            // 消息ID
  private String msgTime;           // 消息时间
  /**
   * Set to 0 for every newly parsed push.
   */
  private Integer msgState;           // 消息状态
  private String title;       //消息标题
  private String content;     //消息详情

  /**
   * Overwritten from the saved UID only when that value is nonzero; otherwise keeps whatever the
   * JSON supplied, or stays null.
   */
  private Long userId;

  public PushMessage(Long id,Integer msgType, Integer msgId, String msgTime, Integer msgState, String title, String content,Long userId) {
    this.id = id;
    this.msgType = msgType;
    this.msgId = msgId;
    this.msgTime = msgTime;
    this.msgState = msgState;
    this.title = title;
    this.content = content;

    this.userId = userId;
  }

  public PushMessage() {
  }

  public Integer getMsgType() {
    return msgType;
  }

  public void setMsgType(Integer msgType) {
    this.msgType = msgType;
  }

  public Integer getMsgId() {
    return msgId;
  }

  public void setMsgId(Integer msgId) {
    this.msgId = msgId;
  }

  public String getMsgTime() {
    return msgTime;
  }

  public void setMsgTime(String msgTime) {
    this.msgTime = msgTime;
  }

  public Integer getMsgState() {
    return msgState;
  }

  public void setMsgState(Integer msgState) {
    this.msgState = msgState;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }
}
