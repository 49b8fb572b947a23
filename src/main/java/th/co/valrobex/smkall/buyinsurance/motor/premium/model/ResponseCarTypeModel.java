/*
 * Maps the all-lowercase "cartypes" JSON key to a list of ResponsePrefixModel, and the camel-case
 * accessor names do not affect that key. Java serialization of this Serializable object also
 * writes the list and its elements.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ResponseCarTypeModel implements Serializable {
    @SerializedName("cartypes")
    @Expose
    private List<ResponsePrefixModel> cartypes = null;

    public List<ResponsePrefixModel> getCartypes() {
        return cartypes;
    }

    public void setCartypes(List<ResponsePrefixModel> cartypes) {
        this.cartypes = cartypes;
    }

}
