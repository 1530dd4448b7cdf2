/*
 * Shows one journal issue and lets the user read, buy or rate it. onCreate takes the id from the
 * intent and asks the presenter for the book. The presenter answers through showBook, which fills
 * the header, price and rating counts and rebuilds the directory tree that the item-click handler
 * drives. Buying opens the purchase dialog when the user is logged in; otherwise the login screen
 * opens with code 3000, and onActivityResult loads the profile and then opens the dialog. A
 * successful-payment event or returning to the screen reloads the book. Rating taps go through the
 * presenter, and showOrderSuccess updates the icons and counters.
 */
package com.brivetro.literature.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brivetro.literature.R;
import com.brivetro.literature.adapter.ArticleNameItem;
import com.brivetro.literature.adapter.LargeNameItem;
import com.brivetro.literature.adapter.SmallNameItem;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.databinding.ActivityOrderJournalBinding;
import com.brivetro.literature.entity.CwBooksByBookIdBean;
import com.brivetro.literature.entity.OrderJournalPayEvent;
import com.brivetro.literature.entity.TryReadForBuyEvent;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.StudyStageLoader;
import com.brivetro.literature.utils.mvp.BaseMvpActivity;
import com.brivetro.literature.utils.mvp.contract.BookDetailPresenter;
import com.brivetro.literature.utils.mvp.contract.BookDetailView;
import com.brivetro.literature.utils.mvp.presenter.OrderJounrnalPresenter;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;
import com.brivetro.literature.view.PurchaseDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OrderJournalActivity extends BaseMvpActivity<BookDetailView, BookDetailPresenter> implements BookDetailView {

    /**
     * Rebuilt by every setupDirectories call, so a reload replaces the adapter the listeners work
     * on.
     */
    private TreeRecyclerAdapter adapter;
    private ActivityOrderJournalBinding binding;
    /**
     * The most recent items built from the directories; the order toggle replaces it and pushes it
     * into the adapter.
     */
    private List<TreeItem> treeItems;
    private PurchaseDialog payDialog;
    private String bookId;
    /**
     * Null until the first showBook call, so the pay dialog, the order toggle and article taps
     * depend on the book having loaded.
     */
    private CwBooksByBookIdBean book;
    private StudyStageLoader loginHelper;
    /**
     * Local copies of the rating counts, seeded by showBook and moved by one in showOrderSuccess
     * so the screen can update without a reload.
     */
    private int goodNum;
    private int badNum;

    private void initListeners() {
        // Praise and step-on send the same request type "1", with "1" or "2" as the rating value;
        // showOrderSuccess works out from the current icons whether to select or clear.
        binding.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BookDetailPresenter)presenter).submitOrder("1",String.valueOf(bookId),String.valueOf(1));
            }
        });

        binding.stepOnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BookDetailPresenter)presenter).submitOrder("1",String.valueOf(bookId),String.valueOf(2));
            }
        });

        binding.directoryOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<CwBooksByBookIdBean.DirectoriesBean> directories;
                // The label names the order the next tap applies. With "倒序" the ids are sorted
                // descending and the label flips to "正序", and the reverse happens on the next tap.
                // For example, ids 3, 1, 2 become 3, 2, 1, then 1, 2, 3. Collections.sort reorders
                // the book's own list, so the chosen order persists until the book is reloaded.
                if("倒序".equals(binding.directoryOrderText.getText().toString())){
                    directories = book.getDirectories();
                    Collections.sort(directories, new Comparator<CwBooksByBookIdBean.DirectoriesBean>() {
                        @Override
                        public int compare(CwBooksByBookIdBean.DirectoriesBean k1, CwBooksByBookIdBean.DirectoriesBean k2) {
                            return k2.getId()-k1.getId();
                        }
                    });
                    binding.directoryOrderText.setText("正序");
                    binding.directoryOrderImage.setImageResource(R.mipmap.directory_positive_order);
                    treeItems= com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(directories);
                }else if("正序".equals(binding.directoryOrderText.getText().toString())){
                    directories = book.getDirectories();
                    Collections.sort(directories, new Comparator<CwBooksByBookIdBean.DirectoriesBean>() {
                        @Override
                        public int compare(CwBooksByBookIdBean.DirectoriesBean k1, CwBooksByBookIdBean.DirectoriesBean k2) {
                            return k1.getId()-k2.getId();
                        }
                    });
                    binding.directoryOrderText.setText("倒序");
                    binding.directoryOrderImage.setImageResource(R.mipmap.directory_reverse_order);
                    treeItems= com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(directories);
                }
                // If the label matches neither text, treeItems keeps its previous contents and the
                // adapter is refreshed with them.
                adapter.getItemManager().replaceAllItem(treeItems);
                adapter.getItemManager().notifyDataChanged();
            }
        });


        binding.orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With loggedIn set, the pay dialog opens at once. Otherwise the login screen
                // opens first, and onActivityResult opens the dialog after the profile loads.
                if (MyApplication.loggedIn) {
                    showPayDialog();
                }else{
                    // 3000: request code of the login screen
                    startLoginForResult(OrderJournalActivity.this, 3000);
                }
            }
        });

        binding.pdfText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadPdfActivity.start(OrderJournalActivity.this, bookId);
            }
        });

        binding.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reader page is built from the book id and the current session token, read at
                // tap time so a login made after the page opened is used.
                String  firstPage= "https://www.journal.example/m/periodical/article/" + bookId + "/?token=" + MyApplication.getApplication().getSessionToken();
                ReadUrlActivity.start(OrderJournalActivity.this, firstPage);
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The dialog is created once and reused. Each call sends fresh price, name, type and id taken
     * from book, so book must already be set by showBook.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PurchaseDialog(this);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("price", book.getFee());
        params.put("detail", book.getName());
        params.put("content", book.getTypeName());
        params.put("bookId", bookId);
        payDialog.showBookPrice(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancel from the login screen counts as a login. The helper is
        // created lazily and reused, and the dialog opens only after the profile has loaded.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 3000) {
                if (loginHelper == null)
                    loginHelper = new StudyStageLoader(this);
                loginHelper.loadPersonInfo(new StudyStageLoader.OnFinishListener() {
                    @Override
                    public void onFinished() {
                        showPayDialog();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bookId is read before the listeners are attached, and EventBus registration here pairs
        // with the unregister in onDestroy.
        binding = ActivityOrderJournalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadBookData();
        initListeners();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(OrderJournalPayEvent payEvent) {
        // After a successful payment the book is fetched again, so canRead and the buy or read
        // buttons refresh through showBook.
        if (payEvent.isSuccessPay()) {
            presenter.loadBook(bookId);
        }
    }

    @Override
    protected void onRestart() {
        // Reloads every time the screen comes back to the foreground, for example after returning
        // from the payment or reading screens.
        super.onRestart();
        Log.d("orderJournal", "onResume:" + MyApplication.getApplication().isPending());
        presenter.loadBook(bookId);
    }

    private void loadBookData() {
        MyApplication.getApplication();
        bookId = getIntent().getStringExtra("book_id");
        presenter.loadBook(bookId);
    }

    /**
     * Parses the string with the pattern and formats it back with the same pattern, so any text
     * after the date part is dropped. If parsing fails, including on null input, the exception is
     * caught and the empty initial value is returned.
     */
    public String formatDate(String date) {
        String sb = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            sb = simpleDateFormat.format(simpleDateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }
    /**
     * Puts the id under the "book_id" extra, which loadBookData reads.
     */
    public static void launch(Context context,String bookId) {
        Intent intent=new Intent(context,OrderJournalActivity.class);
        intent.putExtra("book_id",bookId);
        context.startActivity(intent);
    }

    @Override
    public BookDetailPresenter createPresenter() {
        return new OrderJounrnalPresenter(this);
    }

    @Subscribe
    public void onEventMainThread(TryReadForBuyEvent readBuyEvent) {
        // Other screens can ask this one to open the purchase dialog through this event; a false
        // isBuy is ignored.
        if (readBuyEvent.isBuy()) {
            showPayDialog();
        }
    }

    @Override
    public void showBook(CwBooksByBookIdBean book) {
        this.book=book;
        binding.titleText.setText("书香期刊"+book.getTypeName());
        // Uses the first cover image only, prefixing the scheme to its URL, and shows a
        // placeholder while the bitmap loads.
        if(book.getCoverImgs()!=null&&book.getCoverImgs().size()>0){
            String imageUrl="https:"+book.getCoverImgs().get(0).getImgNameUrl();
            RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
            requestBuilder.load(imageUrl);
            ((RequestBuilder) requestBuilder.placeholder(R.mipmap.order_journals_list_default_img )).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    binding.coverImage.setImageBitmap(resource);
                }
            });
        }else{
            RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
            requestBuilder.load("");
            ((RequestBuilder) requestBuilder.placeholder(R.mipmap.order_journals_list_default_img )).into(binding.coverImage);
        }
        binding.nameText.setText(book.getName());
        binding.createTimeText.setText(book.getIntroduction());
        binding.publishTimeText.setText("发行时间："+formatDate(book.getPublishedAt()));
        binding.directorySizeText.setText("共"+book.getPdfPages()+"章");
        // The directory items receive canRead before the adapter is built, so their own views can
        // reflect the purchase state.
        setupDirectories(book.getDirectories(),book.getCanRead());
        binding.orderText.setText("单期订阅 ￥"+book.getFee());
        // Exactly one of the subscribe button and the read layout is visible: the read layout if
        // the book can be read, the button otherwise.
        if(book.getCanRead()){
            binding.orderText.setVisibility(View.GONE);
            binding.readLayout.setVisibility(View.VISIBLE);
        }else{
            binding.orderText.setVisibility(View.VISIBLE);
            binding.readLayout.setVisibility(View.GONE);
        }
        //加载点赞和点鄙视
        if(book.getEvaluateType()==1){
            binding.praiseImage.setImageResource(R.mipmap.praise_select);
        }else if(book.getEvaluateType()==2){
            binding.stepOnImage.setImageResource(R.mipmap.disdain_select);
        }
        goodNum=book.getGoodNum();
        badNum=book.getBadNum();
        binding.praiseText.setText(String.valueOf(goodNum));
        binding.stepOnText.setText(String.valueOf(badNum));
    }

    /**
     * Every directory gets the purchase flag and this activity as context before items are created
     * from the list. A null or empty list skips the loop but still goes to the item factory.
     */
    private void setupDirectories(List<CwBooksByBookIdBean.DirectoriesBean> directories,boolean isBuy) {
        if(directories!=null&&directories.size()>0){
            for (int i=0;i<directories.size();i++){
                directories.get(i).setCanRead(isBuy);
                directories.get(i).setContext(this);
            }
        }
        adapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_ALL);
        binding.directoryRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        binding.directoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // Runs on every reload with the same RecyclerView, so the divider is added only when none
        // exists, to keep decorations from stacking.
        if (binding.directoryRecycler.getItemDecorationCount() == 0) {
            binding.directoryRecycler.addItemDecoration(new MyItemDecorationWithoutFinal(this, 0,
                    DensityUtils.dpToPx(this,1.0F),Color.parseColor("#F2F2F2")));
        }
        binding.directoryRecycler.setAdapter(adapter);
        treeItems=com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(directories);
        adapter.getItemManager().replaceAllItem(treeItems);

        //设置item的点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ViewHolder holder, int position) {
                // position indexes the adapter's flattened visible list, which also holds the
                // expanded children.
                TreeItem mItem = (TreeItem) adapter.getData(position);
                List list = adapter.getData();
                // Taps on a null item, or on an item whose getData() returns null, do nothing.
                if (mItem != null && mItem.getData() != null) {
                    //条目单击事件
                    if (mItem instanceof LargeNameItem) {
                        LargeNameItem mainPoint = (LargeNameItem) mItem;

                        // Group rows toggle open or closed; the refresh at the end of the handler
                        // shows the change.
                        if (!mainPoint.isExpand()) {
                            mainPoint.setExpand(true);
                        } else {
                            mainPoint.setExpand(false);
                        }
                    }

                    if (mItem instanceof SmallNameItem) {
                        // Section rows return before the refresh, so they cause no redraw.
                        return;
                    } else if (mItem instanceof ArticleNameItem) {
                        ArticleNameItem mainPoint = (ArticleNameItem) mItem;
                        CwBooksByBookIdBean.DirectoriesBean.SmallsBean.ArticlesBean articles = mainPoint.getData();
                        // Clears the highlight on every article row before marking the tapped one,
                        // so at most one article stays highlighted.
                        for (int i=0;i<list.size();i++){
                            if(list.get(i) instanceof ArticleNameItem){
                                ((ArticleNameItem) list.get(i)).getData().setClicked(false);
                            }
                        }
                        articles.setClicked(true);
                        // A logged-in user who has bought the book jumps into the PDF at the
                        // article's start page; otherwise the purchase dialog opens. A logged-out
                        // user is sent to login with the same code 3000 that onActivityResult
                        // handles.
                        if (MyApplication.loggedIn) {
                            if(book.getCanRead()) {
                                ReadPdfActivity.start(OrderJournalActivity.this,bookId,articles.getPdfStart());
                            }else{
                                showPayDialog();
                            }
                        } else {
                            startLoginForResult(OrderJournalActivity.this, 3000);
                        }
                    }
                    adapter.getItemManager().notifyDataChanged();
                }
            }
        });

    }

    @Override
    public void showOrderSuccess(String type) {
        // The icons record the current rating, found by comparing drawable constant states, and
        // praise and step-on exclude each other. For example, with step-on selected, goodNum 5 and
        // badNum 3, a successful praise selects praise, clears step-on and shows 6 and 2. Tapping
        // praise again clears it and shows 5.
        if("1".equals(type)){
            if(binding.praiseImage.getDrawable().getCurrent().getConstantState().equals(getDrawable(R.mipmap.praise_default).getConstantState())){
                binding.praiseImage.setImageResource(R.mipmap.praise_select);
                if(binding.stepOnImage.getDrawable().getCurrent().getConstantState().equals(getDrawable(R.mipmap.disdain_select).getConstantState())){
                    binding.stepOnImage.setImageResource(R.mipmap.disdain_default);
                    binding.praiseText.setText(String.valueOf(++goodNum));
                    binding.stepOnText.setText(String.valueOf(--badNum));
                }else{
                    binding.praiseText.setText(String.valueOf(++goodNum));

                }
            }else if(binding.praiseImage.getDrawable().getCurrent().getConstantState().equals(getDrawable(R.mipmap.praise_select).getConstantState())){
                binding.praiseImage.setImageResource(R.mipmap.praise_default);
                binding.praiseText.setText(String.valueOf(--goodNum));
            }
        }else if("2".equals(type)){
            // The mirror of the praise branch: it selects step-on, clears an active praise and
            // moves both counts, or clears step-on and lowers badNum by one.
            if(binding.stepOnImage.getDrawable().getCurrent().getConstantState().equals(getDrawable(R.mipmap.disdain_default).getConstantState())){
                binding.stepOnImage.setImageResource(R.mipmap.disdain_select);
                if(binding.praiseImage.getDrawable().getCurrent().getConstantState().equals(getDrawable(R.mipmap.praise_select).getConstantState())){
                    binding.praiseImage.setImageResource(R.mipmap.praise_default);
                    binding.praiseText.setText(String.valueOf(--goodNum));
                    binding.stepOnText.setText(String.valueOf(++badNum));
                }else{
                    binding.stepOnText.setText(String.valueOf(++badNum));
                }
            }else if(binding.stepOnImage.getDrawable().getCurrent().getConstantState().equals(getDrawable(R.mipmap.disdain_select).getConstantState())){
                binding.stepOnImage.setImageResource(R.mipmap.disdain_default);
                binding.stepOnText.setText(String.valueOf(--badNum));
            }
        }
    }
}
