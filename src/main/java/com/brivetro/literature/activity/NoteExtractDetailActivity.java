/*
 * Shows one note or excerpt from the launching Intent: the quoted book text always, and the user's
 * note only for types 1 and 11. onCreate inflates the view binding, then loadNoteData fills it and
 * initListeners wires the back, share and read buttons, where share and read only show toasts.
 */
package com.brivetro.literature.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brivetro.literature.databinding.ActivityNoteExtractDetailBinding;
import com.brivetro.literature.entity.NoteBean;
import com.brivetro.literature.utils.SafeClickListener;

/**
 * 书籍笔记/摘抄详情
 */
public class NoteExtractDetailActivity extends BaseActivity {

	private ActivityNoteExtractDetailBinding binding;
	private Context context;

	private NoteBean noteBean;

	/**笔记类型*/
	private int noteType;

	/**
	 * Shows the excerpted text. The note panel appears only for types 1 and 11; other types hide
	 * it. A missing bean leaves the layout unchanged.
	 */
	private void loadNoteData(){
		if(getIntent()!=null){
			noteBean=(NoteBean) getIntent().getSerializableExtra("noteBean");
			noteType=getIntent().getIntExtra("noteType",1);

			if(noteBean!=null){
				binding.bookText.setText(noteBean.getArticleContent());

				if(noteType==1||noteType==11){
					binding.noteLayout.setVisibility(View.VISIBLE);
					binding.noteText.setText(noteBean.getNoteContent());
				}else{
					binding.noteLayout.setVisibility(View.GONE);
				}
			}
		}
	}




	private void initListeners(){
		binding.backButton.setOnClickListener(new SafeClickListener(){

			@Override
			protected void onValidClick() {
				finish();
			}

			@Override
			protected void onRapidClick() {

			}
		});

		binding.shareText.setOnClickListener(new SafeClickListener() {
			@Override
			protected void onValidClick() {
				Toast.makeText(context,"暂未开发，敬请期待",Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onRapidClick() {

			}
		});

		binding.readText.setOnClickListener(new SafeClickListener() {
			@Override
			protected void onValidClick() {
				Toast.makeText(NoteExtractDetailActivity.this,"暂未开放",Toast.LENGTH_LONG).show();
			}

			@Override
			protected void onRapidClick() {

			}
		});
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		context=this;

		// The binding must be inflated and set before loadNoteData writes into its views.
		binding=ActivityNoteExtractDetailBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		loadNoteData();

		initListeners();
	}

	/**
	 * 打开笔记或摘录详情界面
	 * @param context 上下文
	 * @param noteType 笔记类型
	 * @param noteBean 笔记内容数据
	 */
	public static void start(Context context, int noteType, NoteBean noteBean){
		// noteBean goes in as a Serializable extra and loadNoteData casts it back. A missing
		// noteType extra falls back to 1 there.
		Intent intent=new Intent(context,NoteExtractDetailActivity.class);
		intent.putExtra("noteBean",noteBean);
		intent.putExtra("noteType",noteType);
		context.startActivity(intent);
	}


}
