/*
 * Tests what ValidateUtil.valid must do: walk fields superclass first, skip static, final and
 * unannotated fields, stop at the first failing field, and report its name with the annotation's
 * msg or a default message. Each annotation has its own test bean.
 */
package xin.xihc.validtor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import xin.xihc.validtor.annotation.Length;
import xin.xihc.validtor.annotation.NotEmpty;
import xin.xihc.validtor.annotation.NotNull;
import xin.xihc.validtor.annotation.Number;
import xin.xihc.validtor.annotation.Regx;

public class ValidateUtilTest {
    
    static class Parent {
        @NotNull(msg = "a")
        String a;
    }
    
    static class Child extends Parent {
        @NotNull
        static String skippedStatic;
        
        @NotNull
        final String skippedFinal = null;
        
        String plain;
        
        @NotNull(msg = "b")
        String b;
        
        @NotNull(msg = "c")
        String c;
    }
    
    static class Empty {
    }
    
    static class Nulls {
        @NotNull
        Object value;
    }
    
    static class Empties {
        @NotEmpty
        Object value;
    }
    
    static class Lengths {
        /**
         * The default " ab " is four characters yet passes min 2, max 3, so the check is expected
         * to trim first ("ab" is 2).
         */
        @Length(min = 2, max = 3, msg = "text")
        String text = " ab ";
        
        @Length(min = 2, max = 3, msg = "array")
        int[] array = {1, 2};
        
        @Length(min = 2, max = 3, msg = "list")
        List<String> list = Arrays.asList("a", "b");
        
        @Length(max = 3)
        String optional;
    }
    
    static class Numbers {
        @Number(min = 0, max = 10, precision = 2)
        Object value;
    }
    
    static class Regxs {
        @Regx(regx = {"\\d+", " ", "\\d{3}"})
        String value;
    }
    
    private static void assertFail(ValidateResult res, String fieldName, String msg) {
        assertFalse(res.isSuccess());
        assertEquals(fieldName, res.getFieldName());
        assertEquals(msg, res.getMsg());
    }
    
    @Test
    public void validChecksFieldsInOrderAndReportsFirstFailure() {
        assertFail(ValidateUtil.valid(null), null, "为空对象");
        assertTrue(ValidateUtil.valid(new Empty()).isSuccess());
        Child child = new Child();
        // Parent's a fails first; each fix below moves the failure to the next field in
        // declaration order.
        assertFail(ValidateUtil.valid(child), "a", "a");
        child.a = "x";
        assertFail(ValidateUtil.valid(child), "b", "b");
        child.b = "x";
        assertFail(ValidateUtil.valid(child), "c", "c");
        child.c = "x";
        assertTrue(ValidateUtil.valid(child).isSuccess());
    }
    
    @Test
    public void notNull() {
        Nulls bean = new Nulls();
        assertFail(ValidateUtil.valid(bean), "value", "不允许为null");
        // An empty string is not null, so @NotNull accepts it.
        bean.value = "";
        assertTrue(ValidateUtil.valid(bean).isSuccess());
    }
    
    @Test
    public void notEmpty() {
        Empties bean = new Empties();
        // Blank strings, zero-length arrays and empty lists count as empty, as does null.
        for (Object empty : new Object[] {null, "  ", new int[0], new ArrayList<String>()}) {
            bean.value = empty;
            assertFail(ValidateUtil.valid(bean), "value", "不允许为空");
        }
        bean.value = "x";
        assertTrue(ValidateUtil.valid(bean).isSuccess());
    }
    
    @Test
    public void length() {
        Lengths bean = new Lengths();
        assertTrue(ValidateUtil.valid(bean).isSuccess());
        // Each step breaks one more field; the reported failure is always the earliest broken one
        // (list, then array, then text), and null text fails min 2.
        bean.list = Arrays.asList("a", "b", "c", "d");
        assertFail(ValidateUtil.valid(bean), "list", "list");
        bean.array = new int[] {1};
        assertFail(ValidateUtil.valid(bean), "array", "array");
        bean.text = "abcd";
        assertFail(ValidateUtil.valid(bean), "text", "text");
        bean.text = null;
        assertFail(ValidateUtil.valid(bean), "text", "text");
    }
    
    @Test
    public void number() {
        Numbers bean = new Numbers();
        bean.value = "9.99";
        assertTrue(ValidateUtil.valid(bean).isSuccess());
        // Rejected in turn: null, below min 0, 11 above max 10, not a number, and "1.234" and
        // ".123" with three decimals against precision 2.
        for (Object bad : new Object[] {null, "-0.5", 11, "abc", "1.234", ".123"}) {
            bean.value = bad;
            assertFail(ValidateUtil.valid(bean), "value", "数值不合理");
        }
    }
    
    @Test
    public void regx() {
        Regxs bean = new Regxs();
        bean.value = "123";
        assertTrue(ValidateUtil.valid(bean).isSuccess());
        // "1234" matches \d+ but not \d{3} in full and is rejected, so more than one pattern is
        // applied; null also fails.
        for (String bad : new String[] {null, "1234", "123x"}) {
            bean.value = bad;
            assertFail(ValidateUtil.valid(bean), "value", "不符合正则要求");
        }
    }
}
