package th.co.valrobex.smkall.service.common;

/**
 * Process-wide values: the unread notification count shown on the launcher badge and the document
 * photo a camera screen hands back as Base64.
 */
public class Session {

    public static int countNotification;
    private static String documentBase64;

    public static void setCountNotification(int count) {
        countNotification = count;
    }

    public static String getDocumentBase64() {
        return documentBase64;
    }

    public static void setDocumentBase64(String base64) {
        documentBase64 = base64;
    }
}
