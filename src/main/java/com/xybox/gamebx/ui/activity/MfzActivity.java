/*
 * Lists free goods the user earns by watching videos. loadGoods posts page/goods/list, keeps
 * playCount and maxPlayCount, and fills the adapter. exchangeGoods opens RewardVideoActivity with
 * the goods id under request code 1. onActivityResult then posts page/goods/exchange with the id
 * that came back and reloads the list on success, so the counts shown follow the server after
 * every exchange.
 */
package com.xybox.gamebx.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.adapter.MfzAdapter;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.model.ApiResponse;
import app.model.ShopGoods;
import app.reward.MessageCallback;
import app.reward.RewardManager;
import app.ui.listener.MfzItemChildClickListener;
import app.ui.listener.MfzItemClickListener;
import listener.ResultCallback;

/**
 * 免费领商品：每看一个视频计一次，看够次数即兑换；每天看视频有上限
 */
@ContentView(R.layout.activity_mfz)
public class MfzActivity extends BaseActivity {
    @ViewInject(R.id.goodsRv)
    public RecyclerView goodsRv;
    public MfzAdapter adapter;
    /**
     * Counts from the last list response. optInt makes a missing key 0.
     */
    public int playCount;
    public int maxPlayCount;

    @Override
    public void initViews() {
        adapter = new MfzAdapter(new ArrayList<>());
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        goodsRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadGoods();
    }

    @Override
    public void initListeners() {
        adapter.setOnItemChildClickListener(new MfzItemChildClickListener(this));
        adapter.setOnItemClickListener(new MfzItemClickListener(this));
    }

    public void loadGoods() {
        RewardManager manager = RewardManager.getInstance();
        x.http().post(manager.buildRequestParams("page/goods/list"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = manager.parseObjectResponse(result);
                // A non-zero code shows the server message and leaves the current list and counts
                // unchanged.
                if (response.getCode() != 0) {
                    ToastUtil.show(response.getMsg());
                    return;
                }
                JSONObject data = response.getObj();
                playCount = data.optInt("playCount");
                maxPlayCount = data.optInt("maxPlayCount");
                // "list" is read as a JSON array string. A missing key yields an empty string, for
                // which Gson returns null.
                List<ShopGoods> goods = new Gson().fromJson(data.optString("list"), new TypeToken<List<ShopGoods>>() {
                }.getType());
                adapter.setNewData(goods);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Plays one video for the goods; the watched video is counted on the way back.
     */
    public void exchangeGoods(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", goodsId);
        // Request code 1 ties the finished video back to onActivityResult.
        openActivityForResult(RewardVideoActivity.class, bundle, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with an Intent leads to an exchange. A cancelled video sends
        // nothing.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) return;
        RequestParams params = RewardManager.getInstance().buildRequestParams("page/goods/exchange");
        // The id is read from the returned Intent, not kept here, so the video screen has to put
        // goods_id back. A missing id sends 0.
        params.addBodyParameter("goodsId", String.valueOf(data.getIntExtra("goods_id", 0)));
        x.http().post(params, new MessageCallback(RewardManager.getInstance(), new ResultCallback() {
            @Override
            public void onSuccess(Object msg) {
                ToastUtil.show(msg + "");
                // Reloading fetches fresh counts and goods after a successful exchange.
                loadGoods();
            }

            @Override
            public void onError(Object msg) {
                ToastUtil.show(msg + "");
            }
        }));
    }
}
