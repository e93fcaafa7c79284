/*
 * Checked exception carrying an integer code and an optional message, both public and changeable
 * after it is built.
 */
package app.error;

public class ServiceException extends Exception {
    public int code;
    /**
     * Kept only in this field and not passed to Exception, so read it with getErrorMessage; the
     * one-argument constructor leaves it null.
     */
    public String message;

    public ServiceException(int code){
        this.code=code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ServiceException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }


}
