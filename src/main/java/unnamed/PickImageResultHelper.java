/*
 * Sets a ResultPickImageItem on the tower from the map's "urls" list, using the list's size as the
 * count; for example, two URLs give a count of 2.
 */
package unnamed;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultPickImageItem;

import java.util.List;
import java.util.Map;

class PickImageResultHelper {

    static void setPickImageResult(Tower tower, Map map) {
        List urls = (List) map.get("urls");
        tower.setResult(new ResultPickImageItem(urls.size(), urls));
    }
}
