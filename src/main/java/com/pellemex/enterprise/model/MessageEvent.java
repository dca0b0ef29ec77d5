/*
 * Small event value made of a type code and content strings. The nested MessageType annotation
 * limits the type arguments to the eight constants below.
 */
package com.pellemex.enterprise.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageEvent {


    public String content;

    public String message;

    public int type;
    public String extra_content;
    /**
     * Leaves type at 0, which is outside the MessageType set.
     */
    public MessageEvent(){}
    public MessageEvent(@MessageType int type,String content){
       this.content=content;
       this.type=type;
    }
    public MessageEvent(@MessageType int type,String content,String extra_content){
        this.content=content;
        this.type=type;
        this.extra_content=extra_content;
    }
    /**
     * SOURCE retention means lint checks this only at build time; at runtime any int is accepted.
     */
    @IntDef({FinishA, PRINT_Y, PRINT_N, WX_CALL, WX_CALL_CACEL, WX_CALL_PAY,WX_CALL_PAY_CACEL,FINISH_LOGIN})
    @Retention(RetentionPolicy.SOURCE)
    public  @interface MessageType{}

    int currentMsg=FinishA;
    public static final  int FinishA=1;
    public static final  int PRINT_Y=2;
    public static final  int PRINT_N=3;
    public static final  int WX_CALL=4;
    public static final  int WX_CALL_CACEL=5;
    public static final  int WX_CALL_PAY=6;
    public static final  int WX_CALL_PAY_CACEL=7;
    public static final  int FINISH_LOGIN=8;
}
