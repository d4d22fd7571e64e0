/*
 * Collects invoice details: the user taps personal or company, taps item details as the content,
 * and types an invoice header. Each choice is written straight into static fields of
 * MallEndActivity instead of being returned as an activity result. onCreate must find the views
 * before it reads the intent or attaches listeners, since both steps use those views.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

public class MallFapiaoActivity extends ActivityFrame{
	
	private EditText ed_top;
	private TextView tx_zhi,tx_dian,tx_mx;//制票 票据内容
	private TextView tx_submit;
	
	/**
	 * type only ever becomes 个人 (personal) or 公司 (company), and content only ever becomes 商品明细
	 * (item details).
	 */
	private String type="个人",content="商品明细";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.mall_fapiao);
		AppendTitleBody1();
		
		SetTopBarTitle("发票信息");
		
		// Must run first, or the later calls would hit null views.
		initView();
		receiveIntentData();
		initListener();
		
		
	}
	
	private void initView(){
		
		ed_top =(EditText)findViewById(R.id.ed_top);
		tx_zhi =(TextView)findViewById(R.id.tx_zhi);
		tx_dian =(TextView)findViewById(R.id.tx_dian);
		tx_mx =(TextView)findViewById(R.id.tx_mx);
		tx_submit =(TextView)findViewById(R.id.tx_submit);
		
	}
	private void initListener(){
		
		tx_zhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The type is pushed to MallEndActivity at tap time, not on submit; the two taps
				// recolour both options so they act as a two-way toggle.
				type="个人";
				MallEndActivity.type=type;
				tx_zhi.setTextColor(getResources().getColor(R.color.RAD));
				tx_zhi.setBackgroundResource(R.color.zhxq_mall_red);
				tx_dian.setTextColor(getResources().getColor(R.color.gray));
				tx_dian.setBackgroundResource(R.color.zhxq_mall_black);
			}
		});
		tx_dian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				type="公司";
				MallEndActivity.type=type;
				tx_dian.setTextColor(getResources().getColor(R.color.RAD));
				tx_dian.setBackgroundResource(R.color.zhxq_mall_red);
				tx_zhi.setTextColor(getResources().getColor(R.color.gray));
				tx_zhi.setBackgroundResource(R.color.zhxq_mall_black);
			}
		});
		tx_mx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				content="商品明细";
				MallEndActivity.content=content;
				tx_mx.setTextColor(getResources().getColor(R.color.RAD));
				tx_mx.setBackgroundResource(R.color.zhxq_mall_red);
			}
		});
		
		tx_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Double quotes are stripped from the header, so an entry of "ACME" is stored as
				// ACME.
				MallEndActivity.top = ed_top.getText().toString().replace("\"", "").replace("", "").toString();
				MallFapiaoActivity.this.finish();
			}
		});
		
	}
	/**接收Intent传值*/
	private void receiveIntentData() {
		// The header is prefilled only when the caller passes a "top" extra.
		if (getIntent().getStringExtra("top") != null) {
			String top=getIntent().getStringExtra("top");
			ed_top.setText(top);
		}
	}
	
}
