package th.co.valrobex.smkall.service.common.util;

public class StringUtils {

    /**
     * True for null, an empty string or one of white space only.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
