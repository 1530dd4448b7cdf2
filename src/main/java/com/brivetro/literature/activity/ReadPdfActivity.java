/*
 * Shows a book's pages as images in a banner pager, optionally limited to a slice of pages, and
 * marks articles as read. onCreate reads the intent, asks the presenter to load the page list and
 * wires the controls; showPdfs then builds the adapter and sets the seek bar range and the first
 * page shown. Each page selection restarts a one-second timer, and on its third tick it marks
 * either the given article or the article that starts on the current page as read through the
 * presenter. Tapping a page toggles the controls, and the page-turn callbacks change orientation,
 * brightness or position.
 */
package com.brivetro.literature.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.brivetro.literature.R;
import com.brivetro.literature.api.BookService;
import com.brivetro.literature.adapter.ImageAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.databinding.ActivityReadPdfBinding;
import com.brivetro.literature.databinding.LayoutReadPdfBinding;
import com.brivetro.literature.entity.CwBooksDirectoriesByBookIdBean;
import com.brivetro.literature.entity.CwStuBooksPdfsBean;
import com.brivetro.literature.utils.BrightnessUtils;
import com.brivetro.literature.utils.permission.PermissionCallback;
import com.brivetro.literature.utils.SettingsManager;
import com.brivetro.literature.utils.mvp.BaseMvpActivity;
import com.brivetro.literature.utils.mvp.contract.ReadPdfContract;
import com.brivetro.literature.utils.mvp.contract.ReadPdfView;
import com.brivetro.literature.utils.mvp.presenter.ReadPdfPresenter;
import com.brivetro.literature.view.DirectoryDialog;
import com.brivetro.literature.view.PageTurnListener;
import com.brivetro.literature.view.PageTurnMode;
import com.brivetro.literature.view.PlaceholderDialog;
import com.brivetro.literature.view.SettingsDialog;
import com.brivetro.literature.view.TurnPageDialog;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReadPdfActivity extends BaseMvpActivity<ReadPdfView, ReadPdfContract> implements ReadPdfView, PageTurnListener {
    private ActivityReadPdfBinding binding;
    /**
     * Tracks whether the top and bottom controls are shown; flipped on each banner tap.
     */
    private boolean controlsVisible = false;
    private SettingsManager settings;
    /**
     * Number of pages in the banner after slicing; set in showPdfs and 0 until then.
     */
    private int pageCount;
    /**
     * Zero-based index of the shown page, kept in step by updatePageText.
     */
    private int currentPage = 0;
    private String bookId;
    /**
     * Banner orientation: 0 for horizontal turning and 1 for any other mode.
     */
    private int orientation = 0;
    private DirectoryDialog directoryDialog;
    private SettingsDialog settingsDialog;
    private TurnPageDialog turnPageDialog;
    /**
     * One-based first page of the slice, or 0 when absent. When pdfEnd is set, the banner holds
     * only pages pdfStart to pdfEnd; when it is not, pdfStart only picks the page shown first.
     */
    private int pdfStart;
    private LayoutReadPdfBinding layoutBinding;
    private PlaceholderDialog dialog;
    private String articleId = "";
    /**
     * One-based last page of the slice. Any value above 0 turns on slice mode, which hides the
     * progress row and the directory, and marks articleId as read instead of looking an article
     * up.
     */
    private int pdfEnd;
    /**
     * The running page-timer subscription, or null when stopped; startTimer replaces it.
     */
    private Disposable timerDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReadPdfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        layoutBinding = LayoutReadPdfBinding.bind(binding.getRoot());
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and cancels each dialog that was opened, so none is left on the closed
        // window.
        super.onDestroy();
        stopTimer();
        if (turnPageDialog != null) {
            turnPageDialog.cancel();
            turnPageDialog = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (directoryDialog != null) {
            directoryDialog.cancel();
            directoryDialog = null;
        }
        if (settingsDialog != null) {
            settingsDialog.cancel();
            settingsDialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gained or lost, because hasFocus is not checked. Going to
        // settings does nothing more; cancel closes the screen.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                lifecycleHelper.start();
            }

            @Override
            public void onSettings() {

            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    private void initData() {
        MyApplication.getInstance();
        settings = SettingsManager.getInstance();
        Intent intent = getIntent();
        bookId = intent.getStringExtra("book_id");
        pdfStart = intent.getIntExtra("pdf_start", 0);
        pdfEnd = intent.getIntExtra("pdf_end", 0);
        if (intent.getStringExtra("article_id") != null) {
            articleId = intent.getStringExtra("article_id");
        }
        // The controls start hidden and are shown by tapping a page.
        layoutBinding.topBottomLayout.setVisibility(View.GONE);
        presenter.loadPdfs(bookId);
        BrightnessUtils.setWindowBrightness(this, settings.getReadBrightness());
        // The guide overlay shows until the user taps it once; that tap stores the flag, so the
        // guide stays hidden on later openings.
        if (settings.isPdfGuide()) {
            binding.frameLayout.setVisibility(View.GONE);
        } else {
            binding.frameLayout.setVisibility(View.VISIBLE);
        }
        // In slice mode the progress row and the directory entry are hidden.
        if (pdfEnd > 0) {
            layoutBinding.progressLayout.setVisibility(View.GONE);
            layoutBinding.directoryText.setVisibility(View.GONE);
        }

    }

    private void initListeners() {
        layoutBinding.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress calls made in code also move the
                // banner.
                binding.banner.setCurrentItem(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        layoutBinding.directoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is made on every tap and gets the current zero-based page; it
                // replaces the stored reference.
                directoryDialog = new DirectoryDialog(ReadPdfActivity.this, R.style.CustomActivity, bookId, currentPage);
                directoryDialog.present(directoryDialog);
            }
        });

        layoutBinding.backgroundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog = new SettingsDialog(ReadPdfActivity.this, R.style.CustomActivity);
                settingsDialog.present(settingsDialog);
            }
        });
        layoutBinding.turnPageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnPageDialog = new TurnPageDialog(ReadPdfActivity.this, R.style.CustomActivity);
                turnPageDialog.showDialog(turnPageDialog);
            }
        });

        layoutBinding.previousText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page. On the first page the index goes to -1 and is restored to
                // 0, so nothing changes.
                if (currentPage < pageCount) {
                    currentPage -= 1;
                    if (currentPage < 0) {
                        currentPage += 1;
                    } else {
                        showCurrentPage();
                    }
                }
            }
        });

        layoutBinding.nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward one page. With 10 pages and index 9, the index goes to 10, reaches
                // pageCount and is put back to 9.
                if (currentPage >= 0) {
                    currentPage += 1;
                    if (currentPage >= pageCount) {
                        currentPage -= 1;
                    } else {
                        showCurrentPage();
                    }
                }
            }
        });

        binding.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setPdfGuide(true);
                binding.frameLayout.setVisibility(View.GONE);
            }
        });

        layoutBinding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Moves the banner to currentPage and refreshes the label, then copies the banner's own
     * position into the seek bar, so the bar follows the page the banner actually shows.
     */
    private void showCurrentPage() {
        binding.banner.setCurrentItem(currentPage);
        updatePageText(currentPage);
        int item = binding.banner.getCurrentItem();
        layoutBinding.progressSeekBar.setProgress(item);

    }


    // Looks up the article of the current page two seconds after a page change
    private void startTimer() {
        stopTimer();
        // interval emits 0 after one second and then one more value each second, so the value 2
        // arrives about three seconds after the start. Because every selection restarts the timer,
        // only a page that stays on screen that long is recorded.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long item) throws Exception {
                        if (item == 2) {
                            // In slice mode the article id from the intent is marked read; it is
                            // "" when that extra was absent.
                            if (pdfEnd > 0) {
                                presenter.markAsRead(articleId);
                            } else {
                                // The banner position is zero-based, and article start pages are
                                // compared as one-based, so position 4 is matched against a
                                // pdfStart of 5.
                                int cPage = binding.banner.getCurrentItem() + 1;
                                BookService bookService = new BookService(ReadPdfActivity.this);
                                bookService.getBookDirectories(bookId, new BookService.DirectoriesCallback() {
                                    @Override
                                    public void onDirectoriesLoaded(List<CwBooksDirectoriesByBookIdBean> directories) {
                                        if (directories != null) {
                                            for (int i = 0; i < directories.size(); i++) {
                                                // Every article in every small section of every
                                                // directory is checked. The break only leaves the
                                                // innermost article loop, so a matching article in
                                                // another section is marked too.
                                                for (int j = 0; j < directories.get(i).getSmalls().size(); j++) {
                                                    for (int k = 0; k < directories.get(i).getSmalls().get(j).getArticles().size(); k++) {
                                                        if (cPage == directories.get(i).getSmalls().get(j).getArticles().get(k).getPdfStart()) {
                                                            if (directories.get(i).getSmalls().get(j).getArticles() != null && presenter != null) {
                                                                presenter.markAsRead(String.valueOf(directories.get(i).getSmalls().get(j).getArticles().get(k).getId()));
                                                            }
                                                            break;
                                                        }
                                                    }

                                                }


                                            }
                                        }

                                    }


                                    // A failed directory lookup is ignored, and nothing is marked
                                    // for this page.
                                    @Override
                                    public void onError(String errorMessage) {

                                    }
                                });

                            }
                        }
                        // After the value 100, about 101 seconds in, the timer stops by itself.
                        if (item == 100) {
                            stopTimer();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the subscription, so the timer does not tick again until
                        // the next page selection.
                        throwable.printStackTrace();
                    }
                });

    }

    private void stopTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void showPdfs(List<CwStuBooksPdfsBean> data) {
        List<CwStuBooksPdfsBean> list = new ArrayList<>();
        if (pdfEnd > 0) {
            // Keeps indices pdfStart-1 through pdfEnd-1. With pdfStart 3 and pdfEnd 5, the list
            // holds indices 2, 3 and 4, and pageCount is 3. With pdfStart 0 the lower bound is -1,
            // so the slice begins at the first page.
            for (int i = 0; i < data.size(); i++) {
                if (i >= pdfStart - 1 && i <= pdfEnd - 1) {
                    list.add(data.get(i));
                }
            }
        } else {
            list = data;
        }
        pageCount = list.size();
        // The seek bar runs from 0 to pageCount-1, so its progress equals the zero-based page
        // index.
        layoutBinding.progressSeekBar.setMax(pageCount - 1);
        if (PageTurnMode.HORIZONTAL == settings.getTurnPageMode()) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        ImageAdapter adapter = new ImageAdapter(list, this);
        //设置图片集合 (no infinite loop, so banner positions are the page indices the jumps use)
        binding.banner.setAdapter(adapter, false).isAutoLoop(false).setOrientation(orientation).addBannerLifecycleObserver(this);
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int i) {
                if (!controlsVisible) {
                    controlsVisible = true;
                    layoutBinding.topBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    controlsVisible = false;
                    layoutBinding.topBottomLayout.setVisibility(View.GONE);
                }
            }
        });

        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also updates the seek bar and currentPage. The timer restarts, so each new page
                // gets its own count.
                updatePageText(position);
                if (pdfEnd <= 0) {
                    layoutBinding.progressSeekBar.setProgress(position);
                }
                startTimer();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle, so the first-page and last-page notices appear once a scroll
                // settles. With a single page, only the first-page notice shows.
                if (state == 0) {
                    if (currentPage == 0) {
                        Toast.makeText(ReadPdfActivity.this, "当前是第一页", Toast.LENGTH_SHORT).show();
                    } else if (currentPage == pageCount - 1) {
                        Toast.makeText(ReadPdfActivity.this, "当前是最后一页", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

        // In slice mode the banner starts at index 0, the first page of the slice. Otherwise a
        // one-based pdfStart of 5 opens index 4 and shows "5/N".
        if (pdfEnd > 0) {
            updatePageText(0);
        } else {
            if (pdfStart > 0) {
                updatePageText(pdfStart - 1);
                binding.banner.setCurrentItem(pdfStart - 1);
            } else {
                updatePageText(currentPage);
            }
        }

        // Starts the timer so the page shown first is also counted.
        startTimer();

    }


    @Override
    public void onRecordComplete() {
        // Called as a ReadPdfView callback; stopping the timer here ends the ticks for the current
        // page.
        stopTimer();

    }

    @Override
    public void showLoadError() {
        finish();
    }

    private void updatePageText(int position) {
        // Setting the seek bar also moves the banner through its listener; then the index is
        // stored. The label is one-based: position 4 with 20 pages gives "5/20", because position
        // + 1 is added before the string is joined.
        layoutBinding.progressSeekBar.setProgress(position);
        currentPage = position;
        binding.pageNumberText.setText(position + 1 + "/" + pageCount);
    }

    @Override
    public ReadPdfContract createPresenter() {
        return new ReadPdfPresenter(this);
    }

    /**
     * Opens the whole book at its first page; no slice or article id is passed.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, ReadPdfActivity.class);
        intent.putExtra("book_id", bookId);
        context.startActivity(intent);
    }

    /**
     * Opens the whole book at the one-based page pdfStart. pdf_end is not set, so slice mode stays
     * off.
     */
    public static void start(Context context, String bookId, int pdfStart) {
        Intent intent = new Intent(context, ReadPdfActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("pdf_start", pdfStart);
        context.startActivity(intent);
    }

    @Override
    public void onModeChanged(PageTurnMode mode) {
        // Any other mode leaves the orientation unchanged.
        if (mode == PageTurnMode.HORIZONTAL) {
            binding.banner.setOrientation(0);
        } else if (mode == PageTurnMode.VERTICAL) {
            binding.banner.setOrientation(1);
        }
    }

    @Override
    public void onPageSelected2(int brightness) {
        // Applies the brightness value to this window only.
        BrightnessUtils.setWindowBrightness(this, brightness);
    }

    @Override
    public void onPageScrolled2(int page) {
        // The page given is one-based and is converted to the banner index, so 1 opens the first
        // page.
        binding.banner.setCurrentItem(page - 1);
    }
}
