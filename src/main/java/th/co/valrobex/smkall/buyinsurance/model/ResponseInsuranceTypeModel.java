/*
 * Gson model for the product catalogue response: a "products" array whose items carry a code, a
 * label, an image path and a hasProduct flag, all kept as strings. Each getter returns exactly
 * what the JSON held, or null when a key was missing.
 */
package th.co.valrobex.smkall.buyinsurance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseInsuranceTypeModel {

    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public static class Product {

        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("path")
        @Expose
        private String path;
        /**
         * Kept as a raw string; nothing in this file turns it into a boolean.
         */
        @SerializedName("hasProduct")
        @Expose
        private String hasProduct;

        public String getProductCode() {
            return productCode;
        }

        public String getLabel() {
            return label;
        }

        public String getPath() {
            return path;
        }

        public String getHasProduct() {
            return hasProduct;
        }
    }
}
