package exceptions;

import com.k.p.pojo.ResCodeInfo;

/**
 * The relay answered with a result code other than 200 or 403; the code is kept for the callback.
 */
public class ResponseCodeException extends Exception {
    public final ResCodeInfo code;

    public ResponseCodeException(ResCodeInfo code) {
        super(code == null ? "null" : code.name + " (" + code.code + ")");
        this.code = code;
    }
}
