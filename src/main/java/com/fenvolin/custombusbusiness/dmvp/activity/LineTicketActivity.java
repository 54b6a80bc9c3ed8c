/*
 * Shows a bus ticket for one order detail. initData asks LineQrCodePresenter for it using the
 * "orderDetailId" intent extra, and the presenter answers through resultTicketInfo. The bean's
 * verification field chooses the layout. "0" fills the route, bus, ride date, boarding time,
 * passenger row and bottom ticket summary. "1" hides the fixed-time block and shows a QR code,
 * which is built here with ZXing from the bean's qrcode string after CodeTranscoding.parse. The
 * presenter can also recolour the boarding-time digits through updateTimeColor, and it drives
 * loading, messages and closing through the other contract callbacks.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.adapter.TicketPeopleNumAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.LineQrCodeContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketCheckBean;
import com.fenvolin.custombusbusiness.dmvp.model.LineQrCodeModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.LineQrCodePresenter;
import com.fenvolin.custombusbusiness.utils.CodeTranscoding;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码页面
 */
public class LineTicketActivity extends CustomBusBaseActivity<LineQrCodePresenter> implements LineQrCodeContract.View {


    private TextView mTvLinenoUpDownName;
    private TextView mTvBusNo;
    private ImageView mIvQrcode;
    /**
     * A horizontal list with one item per passenger on the ticket.
     */
    private RecyclerView mRecycPeopleNum;
    private TextView mTvLineName;
    private TextView mTvRideDate;
    private TextView mTvFir;
    private TextView mTvSec;
    private TextView mTvColon;
    private TextView mTvThrd;
    private TextView mTvForth;
    private LinearLayout ticketLinearRoot;

    private TextView mTvLineNo;
    private TextView mTvTicketRideDate;
    private TextView mTvTicketType;
    private ImageView mIvLine;
    private TextView mTvStartStopId;
    private TextView mTvEndStopId;
    private TextView mTvMonthTicketDay;
    private TextView mTvOriginPrice;
    private TicketPeopleNumAdapter ticketPeopleNumAdapter;
    private LinearLayout mLlFixedTime;
    private LinearLayout mLlQrcodeRoot;
    private RelativeLayout mRlBusLineInfo;
    private TextView mTvRideCycle;
    private TextView mTvRideSchedule;
    private LinearLayout mLlBusLineDetail;


    @Override
    protected void initData(Bundle savedInstanceState) {
        String orderDetailId = getIntent().getStringExtra("orderDetailId");
        // The presenter already exists when initData runs. A missing extra is passed on as null.
        mPresenter.getQrCodeInfo(orderDetailId);
    }


    @Override
    protected LineQrCodePresenter initPresenter() {
        return new LineQrCodePresenter(getApplication(), this, new LineQrCodeModel(getApplication()));
    }

    @Override
    protected void initView() {
        ticketLinearRoot = (LinearLayout) findViewById(R.id.linear_ticket_root);
        mTvLinenoUpDownName = (TextView) findViewById(R.id.tv_lineno_up_down_name);
        mTvBusNo = (TextView) findViewById(R.id.tv_bus_no);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mRecycPeopleNum = (RecyclerView) findViewById(R.id.recyc_people_num);
        mTvLineName = (TextView) findViewById(R.id.tv_line_name);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mTvFir = (TextView) findViewById(R.id.tv_fir);
        mTvSec = (TextView) findViewById(R.id.tv_sec);
        mTvColon = (TextView) findViewById(R.id.tv_colon);
        mTvThrd = (TextView) findViewById(R.id.tv_thrd);
        mTvForth = (TextView) findViewById(R.id.tv_forth);
        mLlFixedTime = (LinearLayout) findViewById(R.id.ll_fixed_time);
        mTvLineNo = (TextView) findViewById(R.id.tv_line_no);
        mTvTicketRideDate = (TextView) findViewById(R.id.tv_ticket_ride_date);
        mTvTicketType = (TextView) findViewById(R.id.tv_ticket_type);
        mIvLine = (ImageView) findViewById(R.id.iv_line);
        mTvStartStopId = (TextView) findViewById(R.id.tv_start_stop_id);
        mTvEndStopId = (TextView) findViewById(R.id.tv_end_stop_id);
        mTvMonthTicketDay = (TextView) findViewById(R.id.tv_month_ticket_day);
        mTvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        mRlBusLineInfo = (RelativeLayout) findViewById(R.id.rl_bus_line_info);
        mTvRideCycle = (TextView) findViewById(R.id.tv_ride_cycle);
        mTvRideSchedule = (TextView) findViewById(R.id.tv_ride_schedule);
        mLlBusLineDetail = (LinearLayout) findViewById(R.id.ll_bus_line_detail);
        mLlQrcodeRoot = (LinearLayout) findViewById(R.id.ll_qrcode_root);
        // The adapter starts empty and is filled only by resultTicketInfo.
        ticketPeopleNumAdapter = new TicketPeopleNumAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The list is horizontal so the passenger items sit in one row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycPeopleNum.setLayoutManager(manager);
        mRecycPeopleNum.setAdapter(ticketPeopleNumAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_ticket;
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.line_bus_qr_ticket);

    }

    @Override
    public void resultTicketInfo(TicketCheckBean bean) {
        String verification = bean.getVerification();
        // Any verification value other than "0" or "1" leaves the screen unchanged.
        if (TextUtils.equals(verification, "0")) {
            mPresenter.judgeNeedShrinkTime();
            // ticketCount becomes the number of list items: "3" gives three empty strings, one per
            // passenger. The strings carry no data, and only their count matters. A null count
            // gives 0.
            int ticketCount = stringToInt(bean.getTicketCount());
            List<String> list = new ArrayList<>();
            for (int i = 0; i < ticketCount; i++) {
                list.add("");
            }
            // With a count of 0 the adapter is not touched, so it keeps whatever it held before.
            if (!list.isEmpty()) {
                ticketPeopleNumAdapter.setmData(list);
            }
            mTvLinenoUpDownName.setText(getString(R.string.line_car_no, bean.getLineNo(), bean.getUpSiteName(), bean.getDownSiteName()));
            mTvBusNo.setText(bean.getBusNumber());
            mTvLineName.setText(bean.getLineNo());
            // ticketDate is read as eight packed digits and split 4-2-2 with dashes, so "12345678"
            // becomes "1234-56-78". With fewer than eight characters, substring throws.
            mTvRideDate.setText(bean.getTicketDate().substring(0, 4) + "-" + bean.getTicketDate().substring(4, 6) + "-" + bean.getTicketDate().substring(6, 8));
            // The boarding-time digits are set only when the bean has a time; otherwise the four
            // views keep their earlier text.
            if (bean.getUpSiteTime() != null && !bean.getUpSiteTime().isEmpty()) {
                setTakeBusTime(bean.getUpSiteTime());
            }
            setTicketBottomInfo(bean);

        } else if (TextUtils.equals(verification, "1")) {
            mLlFixedTime.setVisibility(View.GONE);
            mLlQrcodeRoot.setVisibility(View.VISIBLE);
            // createPayCode returns early on an empty code, which leaves the image view as it was.
            createPayCode(bean.getQrcode());
        }

    }

    private void createPayCode(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return;
        }
        Bitmap qrCodeBitmap = generateBitmap(qrcode);
        mIvQrcode.setImageBitmap(qrCodeBitmap);
    }

    private void setTicketBottomInfo(TicketCheckBean bean) {

        mTvLineNo.setText(getString(R.string.line_car_no, bean.getLineNo(), bean.getUpSiteName(), bean.getDownSiteName()));
        String ticketType = bean.getTicketType();
        // ticketType "1", "2" and "3" label the ticket as single-ride, monthly or multi-day, each
        // followed by the passenger count. Any other value leaves the type text as it was.
        if (TextUtils.equals(ticketType, "1")) {
            mTvTicketType.setText("车票类型:次票" + bean.getTicketCount() + "人");
        } else if (TextUtils.equals(ticketType, "2")) {
            mTvTicketType.setText("车票类型:月票" + bean.getTicketCount() + "人");
        } else if (TextUtils.equals(ticketType, "3")) {
            mTvTicketType.setText("车票类型:多日票" + bean.getTicketCount() + "人");
        }

        mTvStartStopId.setText(bean.getUpSiteName());
        mTvEndStopId.setText(bean.getDownSiteName());
        // The day-count line is filled for every ticket type, not only for monthly tickets.
        mTvMonthTicketDay.setText(getString(R.string.ticket_ride_date, bean.getRideDateCount()));

        String price = NumberFormatUtils.priceToShow(bean.getTicketPrice());
        String originPriceText = getString(R.string.custom_bus_origin_price, price);
        SpannableString spannable = new SpannableString(originPriceText);
        // Enlarges the price 1.8 times, which assumes the formatted text puts the price right
        // after its first two characters. For example, a price text of length 5 spans characters 2
        // to 7. If the format string moves the price, the span start must move with it.
        spannable.setSpan(new RelativeSizeSpan(1.8f), 2, 2 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOriginPrice.setText(spannable);

        mTvRideCycle.setText(getString(R.string.ride_date_ticket));
        // The raw ticketDate is shown here, unlike the dashed form written to mTvRideDate.
        mTvRideSchedule.setText(bean.getTicketDate());
    }

    @Override
    public void updateTimeColor(int color) {
        // The four digits get the colour as a background and the colon gets it as text colour, so
        // all five time views change together.
        mTvFir.setBackgroundColor(color);
        mTvSec.setBackgroundColor(color);
        mTvColon.setTextColor(color);
        mTvThrd.setBackgroundColor(color);
        mTvForth.setBackgroundColor(color);
    }

    private void setTakeBusTime(String upSiteTime) {
        // upSiteTime is read as "HH:mm": characters 0, 1, 3 and 4 are the digits, and the
        // separator at index 2 is skipped. So "08:30" shows 0, 8, 3, 0. At least five characters
        // are needed.
        mTvFir.setText(upSiteTime.substring(0, 1));
        mTvSec.setText(upSiteTime.substring(1, 2));
        mTvThrd.setText(upSiteTime.substring(3, 4));
        mTvForth.setText(upSiteTime.substring(4, 5));
    }

    /**
     * String转int
     */
    private int stringToInt(String str) {
        if (str != null) {
            // Null becomes 0, and a non-numeric string makes parseInt throw NumberFormatException.
            return Integer.parseInt(str);
        }
        return 0;
    }

    @Override
    public void showLoading() {
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 根据内容生成二维码
     *
     * @param content 生成的数据
     * @return 返回二维码bitmap
     */
    private Bitmap generateBitmap(String content) {
        // The content first goes through CodeTranscoding.parse, and preProcess returns null when
        // that call throws UnsupportedEncodingException.
        content = preProcess(content);
        QRCodeWriter writer = new QRCodeWriter();
        Map<com.google.zxing.EncodeHintType, Object> map = new HashMap<com.google.zxing.EncodeHintType, Object>();
        // The UTF-8 character set lets non-ASCII content be encoded, and a margin of 0 asks for no
        // quiet zone around the code.
        map.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
        map.put(com.google.zxing.EncodeHintType.MARGIN, 0);
        try {
            final int width = 400;
            final int height = 400;
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, map);
            // The buffer is row-major: module (x, y) goes to index y * width + x, so x = 3, y = 2
            // lands at 803.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Dark modules get 0x00000000 and light ones get 0xffffffff. RGB_565
                        // stores no alpha, so they come out black and white.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            // On a WriterException the method returns null, and createPayCode passes that null to
            // the image view.
            return null;
        }
    }

    private String preProcess(String raw) {
        String ret;
        try {
            ret =  CodeTranscoding.parse(raw);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
