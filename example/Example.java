/*
 * Validates one User whose fields all meet their annotations and one whose phone does not, then
 * prints each result's pass flag, failing field and message.
 */
import xin.xihc.validtor.ValidateResult;
import xin.xihc.validtor.ValidateUtil;
import xin.xihc.validtor.annotation.Length;
import xin.xihc.validtor.annotation.NotEmpty;
import xin.xihc.validtor.annotation.Number;
import xin.xihc.validtor.annotation.Regx;

/**
 * Validates one good and one bad user and prints what comes back.
 */
public class Example {
    
    static class User {
        @NotEmpty
        @Length(max = 10)
        String name;
        
        /**
         * Precision 0 allows no decimal places, so age must be a whole number from 0 to 150.
         */
        @Number(min = 0, max = 150, precision = 0)
        Integer age;
        
        @Regx(regx = "\\d{11}", msg = "手机号格式不正确")
        String phone;
        
        User(String name, Integer age, String phone) {
            this.name = name;
            this.age = age;
            this.phone = phone;
        }
    }
    
    public static void main(String[] args) {
        print("good", ValidateUtil.valid(new User("Tom", 30, "13800138000")));
        // "12345" has five digits, short of the eleven that \d{11} needs, so this result should
        // fail on phone with the Regx msg.
        print("bad", ValidateUtil.valid(new User("Tom", 30, "12345")));
    }
    
    private static void print(String name, ValidateResult res) {
        System.out.println(name + ": passed=" + res.isSuccess() + ", field=" + res.getFieldName() + ", msg=" + res.getMsg());
    }
}
