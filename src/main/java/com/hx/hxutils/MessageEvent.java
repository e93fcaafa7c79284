/*
 * Holds an int event code plus up to three optional payload objects, for passing events between
 * parts of the app.
 */
package com.hx.hxutils;

public class MessageEvent {
    private int message_code;

    public MessageEvent(int message_code){
        this.message_code = message_code;
    }

    /**
     * The payload fields stay null unless a constructor sets them; the one-argument constructor
     * leaves all three null.
     */
    private Object message;
    private Object message1;
    private Object message2;

    public MessageEvent(int message_code,Object message){
        this.message_code = message_code;
        this.message = message;
    }

    public MessageEvent(int message_code,Object message,Object message1){
        this.message_code = message_code;
        this.message = message;
        this.message1 = message1;
    }


    public MessageEvent(int message_code, Object message, Object message1, Object message2) {
        this.message_code = message_code;
        this.message = message;
        this.message1 = message1;
        this.message2 = message2;
    }

    public Object getMessage() {
        return message;
    }

    public Object getMessage1() {
        return message1;
    }

    public Object getMessage2() {
        return message2;
    }

    /**
     * Only message and the code can be replaced after construction; message1 and message2 are
     * fixed once the event is built.
     */
    public void setMessage(Object message) {
        this.message = message;
    }

    public int getMessage_code() {
        return message_code;
    }

    public void setMessage_code(int message_code) {
        this.message_code = message_code;
    }
}
