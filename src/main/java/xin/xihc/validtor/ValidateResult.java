package xin.xihc.validtor;

/**
 * 校验结果
 * <p>A new result is a success. On failure it holds the failing field's name and the
 * annotation's message.
 */
public class ValidateResult {
    
    private boolean success = true;
    
    /**
     * The failing field's name; null on success or when the object itself is null.
     */
    private String fieldName;
    
    private String msg;
    
    public ValidateResult toFail(String fieldName, String msg) {
        this.success = false;
        this.fieldName = fieldName;
        this.msg = msg;
        return this;
    }
    
    public ValidateResult toSuccess() {
        this.success = true;
        return this;
    }
    
    public boolean isSuccess() {
        return success;
    }
    
    public String getFieldName() {
        return fieldName;
    }
    
    public String getMsg() {
        return msg;
    }
}
