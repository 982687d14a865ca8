// Stand-in for the SDK's purchase parameters.
package com.zeus.sdk.param;

public class PayParams {
    private int buyNum;
    private String extraMessage;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
}
