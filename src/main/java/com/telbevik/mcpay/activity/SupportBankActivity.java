/*
 * Shows the banks a payment account supports as a list grouped by the first pinyin letter of each
 * bank name, with a side letter index. On create, views are bound, appId and tickets are read from
 * the launching intent's extras, and PayApi's getContractBanks is called. A successful non-empty
 * response is flattened into CityInfoModel rows sorted by sort id. Any other response shows a
 * tappable empty layout that retries, plus a toast. The adapter, the section headers drawn by
 * CustomItemDecoration and the letter lookup all read the one shared cityList by position. Picking
 * a letter scrolls to the first row of that section, or briefly shows the letter when no row has
 * it.
 */
package com.telbevik.mcpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.telbevik.mcpay.R;
import com.telbevik.mcpay.adapter.CityAdapter;
import com.telbevik.mcpay.bean.BindBankCardBean;
import com.telbevik.mcpay.bean.CityInfoModel;
import com.telbevik.mcpay.bean.ContractBanksBean;
import com.telbevik.mcpay.view.CustomItemDecoration;
import com.telbevik.mcpay.view.WordsNavigationView;
import com.telbevik.pop_mobile.DisplayUtils;
import com.telbevik.pop_mobile.PayApi;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.telbevik.uikit.alert.MCToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SupportBankActivity extends MCPayBaseActivity {

    public TextView titleBarLine;
    public TextView titleTv;
    public ImageView backIv;
    public RecyclerView bankRecycler;
    public TextView tipsText;
    public ConstraintLayout emptyLayout;
    public ConstraintLayout bankLayout;
    public LinearLayoutManager layoutManager;
    public String appId;
    public String tickets;
    public PayApi payModel;
    /**
     * Filled in place by buildCityList and handed to the adapter as the same instance, so header
     * lookups by position match the adapter's rows.
     */
    public List<CityInfoModel> cityList;
    public CityAdapter adapter;
    /**
     * One label per response bucket, in response order; these are the words shown in the side
     * index.
     */
    public String[] bankLabels;
    public WordsNavigationView wordsNavigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_bank);
        bindViews();
        init();
        setupBackButton();
        // Runs last because it needs payModel, appId and tickets, which init sets.
        loadSupportBanks();
    }

    public final void bindViews() {
        titleBarLine = findViewById(R.id.titleBarLine);
        titleTv = findViewById(R.id.payTitleTv);
        backIv = findViewById(R.id.payBackIv);
        bankRecycler = findViewById(R.id.supportBankRv);
        tipsText = findViewById(R.id.tipsTextTv);
        emptyLayout = findViewById(R.id.emptyLayout);
        bankLayout = findViewById(R.id.supportBankLayout);
    }

    public final void init() {
        if (titleTv != null) {
            titleTv.setText("支持银行");
        }
        if (titleBarLine != null) {
            titleBarLine.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The keys must match those written by ActivityLauncher.start; a missing extra
                // leaves the field null, and it is passed on as-is.
                appId = bundle.getString("appId");
                tickets = bundle.getString("tickets");
            }
        }
        this.payModel = PayApi.getInstance();
    }

    public final void setupBackButton() {
        if (backIv != null) {
            backIv.setOnClickListener(v -> finish());
        }
    }

    public final void loadSupportBanks() {
        payModel.getContractBanks(appId, tickets, response -> {
            // Only a ret of 1 with a non-empty data list counts as success; a null response,
            // another ret or empty data all go to the empty state.
            if (response != null && response.getRet() == 1 && response.getData() != null && response.getData().size() > 0) {
                showBankList(response.getData());
            } else {
                showEmpty();
                // Concatenating with "" turns a null message, or a null response, into the text
                // "null" rather than throwing.
                MCToastUtil.showToast(this, (response != null ? response.getErrorMsg() : null) + "");
            }
        });
    }

    public final void showBankList(List<ContractBanksBean> bankList) {
        if (bankRecycler != null) {
            bankRecycler.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        // Must come before buildCityList, which adds rows to cityList only when it is non-null and
        // then sorts it.
        cityList = new ArrayList<>();
        // buildCityList returns cityList itself, so cityModels and cityList are the same list.
        List<CityInfoModel> cityModels = buildCityList(bankList);
        layoutManager = new LinearLayoutManager(this);
        if (bankRecycler != null) {
            bankRecycler.setLayoutManager(layoutManager);
        }
        if (bankRecycler != null) {
            bankRecycler.addItemDecoration(new CustomItemDecoration(this, new CustomItemDecoration.SectionCallback() {
                @Override
                public String getHeaderText(int position) {
                    // Header text is the sort id upper-cased with Locale.ROOT, while getGroupId
                    // below compares the raw sort id, so ids that differ only in case form
                    // separate groups with the same header.
                    CityInfoModel model = cityList != null ? cityList.get(position) : null;
                    return model != null && model.getSortId() != null ? model.getSortId().toUpperCase(Locale.ROOT) : null;
                }

                @Override
                public String getGroupId(int position) {
                    CityInfoModel model = cityList != null ? cityList.get(position) : null;
                    return model != null ? model.getSortId() : null;
                }
            }));
        }

        adapter = new CityAdapter(this, cityModels);
        if (bankRecycler != null) {
            bankRecycler.setAdapter(adapter);
        }
    }

    public final void showEmpty() {
        if (bankRecycler != null) {
            bankRecycler.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // Tapping the empty layout repeats the whole request with the same appId and tickets.
            emptyLayout.setOnClickListener(v -> loadSupportBanks());
        }
    }

    public final List<CityInfoModel> buildCityList(List<ContractBanksBean> contractBanks) {
        if (contractBanks != null && !contractBanks.isEmpty()) {
            // Sized by bucket count, not bank count; String.valueOf turns a null label into
            // "null".
            bankLabels = new String[contractBanks.size()];
            int labelIndex = 0;
            Iterator<ContractBanksBean> bucketIterator = contractBanks.iterator();

            while (bucketIterator.hasNext()) {
                ContractBanksBean contractBank = bucketIterator.next();
                int currentLabelIndex = labelIndex++;
                bankLabels[currentLabelIndex] = String.valueOf(contractBank.getLabel());

                // A bucket with a null bank list still contributes its label but no rows.
                List<BindBankCardBean> banks = contractBank.getBankList();
                if (banks != null) {
                    Iterator<BindBankCardBean> bankIterator = banks.iterator();

                    while (bankIterator.hasNext()) {
                        BindBankCardBean bank = bankIterator.next();

                        try {
                            // Converts the name to toneless pinyin with syllables separated by
                            // spaces; its first character becomes the sort id, so a non-empty
                            // pinyin string is required.
                            String tokenPinYin = PinyinHelper.convertToPinyinString(bank.getBankName(), " ", PinyinFormat.WITHOUT_TONE);
                            if (cityList != null) {
                                String bankName = bank.getBankName();
                                String sortId = tokenPinYin.substring(0, 1);
                                String bankLogo = bank.getBankLogo();
                                cityList.add(new CityInfoModel(bankName, sortId, tokenPinYin, bankLogo));
                            }

                            // The list is re-sorted after every addition. Collections.sort is
                            // stable, so the final order is by sort id, and banks with equal ids
                            // keep their arrival order.
                            Collections.sort(cityList, new SortIdComparator());
                        } catch (PinyinException pinyinException) {
                            // A name that fails conversion is logged and skipped, and the
                            // remaining banks are still processed.
                            pinyinException.printStackTrace();
                        }
                    }
                }
            }

            if (bankLabels != null && bankLabels.length != 0) {
                // The index bar height grows with the number of section labels
                int maxWordWidth = DisplayUtils.dpToPx(DisplayUtils.measureText(bankLabels[0]));
                // For example, a 20 px unit with 4 labels gives 20 × 4 × 2.5 = 200, and the int
                // cast below truncates any fraction.
                double totalHeight = (double) (maxWordWidth * bankLabels.length) * (double) 2.5F;
                wordsNavigationView = new WordsNavigationView(this);
                int targetWidth = DisplayUtils.dpToPx(80.0F);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(targetWidth, (int) totalHeight);
                // These constraints pin the index to the parent's right edge and centre it
                // vertically between the parent's top and bottom.
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                wordsNavigationView.setLayoutParams(params);

                if (bankLayout != null) {
                    bankLayout.addView(wordsNavigationView);
                }

                wordsNavigationView.setWords(bankLabels);

                // A selected word is forwarded to scrollToLetter.
                wordsNavigationView.setListener(this::onWordSelected);
            }
        }

        return cityList;
    }

    private void onWordSelected(String word) {
        scrollToLetter(word);
    }

    public final void scrollToLetter(String letter) {
        // "#" is mapped to "*", so rows whose sort id is "*" answer the "#" label, and a miss
        // shows "*" in the tip.
        if ("#".equals(letter)) {
            letter = "*";
        }

        // A linear scan where the first match wins; because cityList is sorted, that match is the
        // first row of the section.
        for (int i = 0; i < cityList.size(); ++i) {
            CityInfoModel cityInfoModel = cityList.get(i);
            String sectionName = cityInfoModel.getSortId().toUpperCase(Locale.ROOT);
            if (sectionName.equals(letter)) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }

                return;
            }
        }

        // Reached only when no row's upper-cased sort id equals the letter.
        showTips(letter);
    }

    public final void showTips(String letter) {
        if (tipsText != null) {
            tipsText.setText(letter);
        }

        if (tipsText != null) {
            tipsText.setVisibility(View.VISIBLE);
        }

        (new Handler()).postDelayed(() -> {
            // The no-argument Handler posts to the current thread's Looper, so the tip is hidden
            // 500 ms later on that thread.
            if (tipsText != null) {
                tipsText.setVisibility(View.GONE);
            }
        }, 500L);
    }

    /**
     * Stateless launcher held as a single shared instance. start opens targetClass with appId and
     * tickets under the keys that init reads.
     */
    public static final class ActivityLauncher {
        public static final ActivityLauncher INSTANCE = new ActivityLauncher();

        public final void start(Context context, Class<?> targetClass, String appId, String tickets) {
            Intent intent = new Intent(context, targetClass);
            Bundle bundle = new Bundle();
            bundle.putString("appId", appId);
            bundle.putString("tickets", tickets);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
