/*
 * Registers Jockey handlers for the page's picture events and hands each one to the image
 * component. For CapturePicBridge, BrowsePicBridge and CutImageBridge, toBean converts the raw
 * parameter map into the matching request bean. The handler pairs that bean with the Jockey
 * callback in a Tower and calls the component, which answers the page through the Tower. Any other
 * event, or a null component, is declined with false.
 */
package unnamed;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;

import java.util.Map;

/**
 * 图片的Handler: CapturePicBridge, BrowsePicBridge, CutImageBridge; the result goes back to the page.
 */
public class ImageBridgeHandler extends FragmentEventHandler {

    private final ImageComponent imageComponent;

    public ImageBridgeHandler(TowerFragment fragment, ImageComponent imageComponent) {
        super(fragment);
        this.imageComponent = imageComponent;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // With no component, no handler is registered for any event here.
        if (imageComponent == null) {
            return false;
        }
        switch (event) {
            case "CapturePicBridge":
                getJockey().on(event, new JockeyHandler() {
                    @Override
                    public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                        // Gson turns the map into a PickImageItem, and keys with no matching field
                        // are ignored.
                        imageComponent.onPickPic(new Tower<PickImageItem, ResultPickImageItem>(
                                toBean(parameters, PickImageItem.class), callback));
                    }
                });
                break;
            case "BrowsePicBridge":
                getJockey().on(event, new JockeyHandler() {
                    @Override
                    public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                        imageComponent.onBrowsePics(new Tower<BrowseImageItem, ResultBrowseImageItem>(
                                toBean(parameters, BrowseImageItem.class), callback));
                    }
                });
                break;
            case "CutImageBridge":
                getJockey().on(event, new JockeyHandler() {
                    @Override
                    public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                        imageComponent.onCutImage(new Tower<CutImageItem, ResultCutImageItem>(
                                toBean(parameters, CutImageItem.class), callback));
                    }
                });
                break;
            default:
                return false;
        }
        // true tells offerEvent that the event now has a handler.
        return true;
    }
}
