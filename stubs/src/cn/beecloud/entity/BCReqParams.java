/*
 * Stand-in for BeeCloud payments (cn.beecloud.entity), which no registry serves, written from the
 * app's calls. The payment channels the app offers.
 */
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        ALI_APP,
        WX_APP
    }
}
