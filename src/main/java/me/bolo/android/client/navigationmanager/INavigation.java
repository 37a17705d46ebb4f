/*
 * Navigation contract listing the screens the client can open. Each method takes the data its
 * target needs, such as an order document, a live show, a URL, or seller and conversation
 * identifiers, so callers never deal with how a screen is actually shown.
 */
package me.bolo.android.client.navigationmanager;

import java.util.ArrayList;

import me.bolo.android.client.model.Document;
import me.bolo.android.client.model.live.LiveShow;

public interface INavigation {
    void goToPurchase();

    void goToPurchase(Document product);

    void goToProfileLogin();

    void goToRequestRefund(Document document);

    void goToOrderDetail(Document document);

    void goToLogistics(String url);
    
    void goToCatalogScreenshot(ArrayList<Document> catalogs, int position, int screenshotPos, boolean hasLabel);

    void goToPublishForecast();
    
    void goToSystemMessage();
    
    void goToLiveRoom(LiveShow show);

    void goToSellerCenter(String sellerCenterUrl);
    
    void goToShipGoods(String partnerid, String orderSn, String deliverySn, int sellerNo);
    
    void goToSingleConversation(String uid, String sellerNo, String partnerId, String mBlackText, boolean mIsblack, String buttonUrl);
}
