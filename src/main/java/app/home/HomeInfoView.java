/*
 * Interface through which the driver home screen is drawn: ad cards, the driver's name with its
 * edit link and phone, medals with their page, and tools.
 */
package app.home;

import com.didi.sdk.business.core.home.model.HomeDInfoResponse;

import java.util.List;

/**
 * The page part that shows the driver's home info (implemented by a fragment, whose isAdded and
 * isDetached tell whether it can still draw).
 */
public interface HomeInfoView {
    boolean isAdded();

    boolean isDetached();

    void showAdCards(List<HomeDInfoResponse.AdCard> adCards);

    void showDriverInfo(String name, String modifyDriverInfoUrl, String driverPhone);

    void showDriverMedals(List<String> medals, String medalsUrl);

    void showTools(List<HomeDInfoResponse.ToolItem> tools);
}
