/*
 * Lets the user pick a place in their current city and returns it to the calling screen.
 * Keystrokes in the search box feed an RxJava stream that is debounced and delivered on the main
 * thread, where a non-empty keyword starts an asynchronous AMap POI query limited to the city code
 * in AppState.lastLocation. Each result list is shown under a first row for the current location.
 * Tapping a row writes that place into AppState.lastLocation and returns it as a "lat,lng,title"
 * string with result code 274.
 */
package com.pellemex.enterprise.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.adapter.PoiAdapter;
import com.pellemex.enterprise.util.KeyboardUtils;
import com.pellemex.enterprise.util.state.AppState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PoiSearchActivity extends LazyBaseFActivity implements
        PoiSearch.OnPoiSearchListener {
    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;
    @BindView(R.id.Search_city_img)
    ImageView mSearchCityImg;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.city_location_select)
    LinearLayout mCityLocationSelect;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rl_list)
    RecyclerView mRlList;

    /**
     * The current query and searcher, both replaced on every searchPoi call.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Subscription to the keyword stream; disposed in onDestroy.
     */
    private Disposable searchDisposable;
    private PoiAdapter poiAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @Override
    protected void initData() {
        hideAppBar();
        setStatusBarBlue();
        // An empty keyword still reaches searchPoi here, unlike typed empty input, which the
        // stream below does not search.
        searchPoi("");  //初始化poi界面
        setLinearLayoutManager(mRlList);
        poiAdapter = new PoiAdapter(null);
        mRlList.setAdapter(poiAdapter);
    }

    @Override
    protected void initListener() {
        // Each text change is emitted, and debounce forwards a keyword only after 500 ms with no
        // newer one. For example, typing "c", "ca" and "caf" within half a second searches "caf"
        // once. Results arrive on the main thread so the widgets can be changed.
        searchDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                //设置文本监听
                mEtSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        emitter.onNext(s.toString());  //发送事件
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String keyword) throws Exception {
                // Cleared input, for example through the clear icon, hides that icon and leaves
                // the last results in the list.
                if (!TextUtils.isEmpty(keyword)) {
                    searchPoi(keyword);
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors and completion are ignored, so the stream ends only through dispose.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's data, which holds the current-location row at
                // index 0.
                PoiItem item = (PoiItem) poiAdapter.getData().get(position);
                LatLonPoint latLonPoint = item.getLatLonPoint();
                // For example, latitude 31.2, longitude 121.4 and title "Park" give
                // "31.2,121.4,Park". The same values, plus the snippet as the address, go into
                // AppState.lastLocation so other screens see the choice.
                String ret = latLonPoint.getLatitude() + "," + latLonPoint.getLongitude() + "," + item.getTitle();
                AppState.lastLocation.setLatitude(latLonPoint.getLatitude());
                AppState.lastLocation.setLongitude(latLonPoint.getLongitude());
                AppState.lastLocation.setPoiName(item.getTitle());
                AppState.lastLocation.setAddress(item.getSnippet());
                Intent i = new Intent();
                i.putExtra("PoiItem", ret);
                // Result code 274 and the extra key "PoiItem" form the contract with the calling
                // screen.
                setResult(274, i);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mEtSearch != null) {
            KeyboardUtils.hideKeyboard(mEtSearch, PoiSearchActivity.this);
        }
        // Disposing stops the debounced stream from calling searchPoi after the screen is gone.
        searchDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void initView() {
    }

    /**
     * 开始进行poi搜索
     */
    private void searchPoi(String keyWord) {
        // Without a location or city code the search is skipped with a toast, and the list keeps
        // whatever it already showed.
        if (AppState.lastLocation == null) {
            ToastUtils.showShort("获取不到当前地理信息，请稍候再试");
            return;
        }
        if (TextUtils.isEmpty(AppState.lastLocation.getCityCode())) {
            ToastUtils.showShort("获取不到当前地理信息，请稍候再试");
            return;
        }
        String curLocCityCode = AppState.lastLocation.getCityCode();
        mCity.setText(AppState.lastLocation.getCity());
        // 第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(keyWord, "", curLocCityCode);
        // The query asks for the first page only, with at most eight items per page.
        query.setPageSize(8);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        // Results come back through onPoiSearched on this activity.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Any code other than 1000 is treated as failure and leaves the list unchanged.
        if (resultCode != 1000) {
            ToastUtils.showShort("搜索失败，请稍候再试");
            return;
        }
        // The first row is always the current location, tagged with shop id "pellemex". A first
        // result with the same title is dropped so the same place does not appear twice.
        // AppState.lastLocation must be non-null here.
        List<PoiItem> mlist = new ArrayList<>();
        PoiItem mPoiItem = new PoiItem("", new LatLonPoint(AppState.lastLocation.getLatitude(), AppState.lastLocation.getLongitude()), AppState.lastLocation.getPoiName(), AppState.lastLocation.getAddress());
        mPoiItem.setShopID("pellemex");
        mlist.add(mPoiItem);
        ArrayList<PoiItem> itemList = poiResult.getPois();
        if (itemList.size() > 0 && itemList.get(0).getTitle().equals(mPoiItem.getTitle())) {
            itemList.remove(0);
        }
        mlist.addAll(itemList);
        // The adapter's data is replaced, so each search shows only its own rows.
        poiAdapter.getData().clear();
        poiAdapter.addData(mlist);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    /**
     * Cancel closes without setting a result. The clear icon empties the field, which flows
     * through the text watcher and hides the icon again. The city row has no action.
     */
    @OnClick({R.id.txt_cancel, R.id.city_location_select, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:   //点击取消退出接口
                finish();
                break;
            case R.id.city_location_select:
                break;
            case R.id.img_clear:
                mEtSearch.setText("");
                break;
            default:
                break;
        }
    }


}
