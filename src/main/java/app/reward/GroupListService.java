/*
 * Loads grouped question data from the server and prepares it for a two-level list, through one
 * shared instance created on first use. loadGroups posts encrypted params, stores the reply's
 * nextPage marker in a public field and returns a list of StageInfo. flattenGroups turns those
 * groups into one flat row list, and bindBanner fills a banner row from a CategoryItem.
 */
package app.reward;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.story.bbsqgs.R;

import java.util.ArrayList;
import java.util.List;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.AnswerItem;
import app.model.CategoryItem;
import app.model.StageInfo;
import app.util.Constants;
import app.util.EncryptedParams;
import common.dev.android.utils.check.AppUtils;
import app.util.device.ImageLoader;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GroupListService extends CashBase {
    /**
     * Holds the paging marker from the latest successful loadGroups reply. It is empty when that
     * reply had none, and errors do not change it.
     */
    public String nextPage = "";
    public static GroupListService instance;
    public static GroupListService getInstance(){
        if(instance == null){
            synchronized (GroupListService.class){
                if(instance == null){
                    instance = new GroupListService();
                }
            }
        }
        return instance;
    }

    /**
     * Each group becomes a type 1 row built from its stage serial, followed by its subset rows
     * retyped to 2. For example, two groups with 2 and 1 items give 5 rows: header, item, item,
     * header, item. The items are the groups' own objects, so their type changes in place. An
     * empty group list gives an empty result.
     */
    public List<AnswerItem> flattenGroups(List<StageInfo> groups) {
        List<AnswerItem> result = new ArrayList<>();
        for (StageInfo group : groups) {
            AnswerItem header = new AnswerItem(1, group.getStageSn());
            result.add(header);
            for (AnswerItem item : group.getSubset()) {
                item.setItemType(2);
                result.add(item);
            }
        }
        return result;
    }

    public void bindBanner(Context context, CategoryItem banner, LinearLayout container, ImageView icon, TextView title) {
        // A null banner takes the whole container out of layout with GONE.
        if (banner == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        title.setText(banner.getTitle());
        String iconUrl = banner.getIcon();
        // A present URL is loaded into the icon with the shape_self_white_10 drawable passed
        // along. A missing URL uses INVISIBLE, which keeps the icon's space so the title does not
        // shift.
        if (!AppUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImageIntoView(icon, iconUrl, R.drawable.shape_self_white_10, context);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
    }

    public void loadGroups(final String path, final ResultCallback callback) {
        RequestParams params = buildRequestParams(path);
        try {
            // An encryption failure is only printed, and the plain params are posted.
            params = EncryptedParams.buildEncryptedParams(params.getUri(), params.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = parseObjectResponse(result);
                if (response.getCode() != 0) {
                    if (callback != null) {
                        callback.onError(response.getMsg());
                    }
                    return;
                }
                JSONObject json = response.getObj();
                // nextPage is stored before the list is decoded, so it is updated even when the
                // list comes back empty or null.
                nextPage = json.optString("nextPage", "");
                Gson gson = new Gson();
                // A missing LIST_KEY becomes the text null, which Gson decodes to a null list.
                List<StageInfo> list = gson.fromJson(
                        json.opt(Constants.LIST_KEY) + "",
                        new TypeToken<List<StageInfo>>() {
                        }.getType()
                );
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the cursors in ContentApi, nextPage is not cleared on a transport error.
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
