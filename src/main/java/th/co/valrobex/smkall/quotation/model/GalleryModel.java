package th.co.valrobex.smkall.quotation.model;

/**
 * One picture of a document category. imgValue is the Base64 image. flag: "Y" added on the
 * device, "0" already stored on the server, "N" to delete from the server.
 */
public class GalleryModel {

    private String imgName;
    private String seq;
    private String imgValue;
    private String filePath;
    private String flag;

    public GalleryModel(String imgName, String seq, String imgValue, String filePath, String flag) {
        this.imgName = imgName;
        this.seq = seq;
        this.imgValue = imgValue;
        this.filePath = filePath;
        this.flag = flag;
    }

    public String getImgName() {
        return imgName;
    }

    public String getSeq() {
        return seq;
    }

    public String getImgValue() {
        return imgValue;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
