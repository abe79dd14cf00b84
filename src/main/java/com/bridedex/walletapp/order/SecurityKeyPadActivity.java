/*
 * Collects a four-digit PIN through an on-screen keypad and returns the digits to the caller; the
 * ten digit buttons get shuffled labels each time the activity is created. onCreate binds four
 * digit slots (a text view and a mask image each), labels the buttons from the shuffled mNumberPos
 * list and attaches the two listeners. btnNumKey appends or deletes digits in originPassword and
 * updates the slots. btnCmd hands originPassword back under the extra "passKey" with RESULT_OK, or
 * finishes with RESULT_CANCELED.
 */
package com.bridedex.walletapp.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedex.walletapp.R;

import java.util.ArrayList;
import java.util.Collections;

public class SecurityKeyPadActivity extends Activity{
   
    /**
     * Digits entered so far. Its length (0 to 4) is also the index of the next free slot in
     * textPassword and imgPassword.
     */
    private Editable 		originPassword 	= Editable.Factory.getInstance().newEditable("");
    private	TextView[]		textPassword 	= new TextView[4];
    private ImageView[]		imgPassword		= new ImageView[4];
    /**
     * Entry i is the digit shown on, and appended by, the button at index i of btnNum. It is
     * filled with 0..9 in onCreate and then shuffled.
     */
    private ArrayList<Integer> mNumberPos	= new ArrayList<Integer>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.secutity_key_pad); 
		super.onCreate(savedInstanceState);
		
		// 4개의 비밀번호창 :: 숫자와 *를 표시함
        textPassword[0] = (TextView) findViewById(R.id.text_password_1);
        textPassword[1] = (TextView) findViewById(R.id.text_password_2);
        textPassword[2] = (TextView) findViewById(R.id.text_password_3);
        textPassword[3] = (TextView) findViewById(R.id.text_password_4);

        imgPassword[0]	= (ImageView) findViewById(R.id.img_password_1);
        imgPassword[1]	= (ImageView) findViewById(R.id.img_password_2);
        imgPassword[2]	= (ImageView) findViewById(R.id.img_password_3);
        imgPassword[3]	= (ImageView) findViewById(R.id.img_password_4);
		
        // 초기값을 "", * 문자가 나오지 않도록 설정함
        for(int i=0; i<textPassword.length; i++){
	    	textPassword[i].setText("");
	    	imgPassword[i].setVisibility(View.INVISIBLE);
	    }
        
        // 숫자버튼, 완료버튼과 취소버튼...
        Button btnNum[] = new Button[10];
        btnNum[0] = (Button) findViewById(R.id.btn_num0);
        btnNum[1] = (Button) findViewById(R.id.btn_num1);
        btnNum[2] = (Button) findViewById(R.id.btn_num2);
        btnNum[3] = (Button) findViewById(R.id.btn_num3);
        btnNum[4] = (Button) findViewById(R.id.btn_num4);
        btnNum[5] = (Button) findViewById(R.id.btn_num5);
        btnNum[6] = (Button) findViewById(R.id.btn_num6);
        btnNum[7] = (Button) findViewById(R.id.btn_num7);
        btnNum[8] = (Button) findViewById(R.id.btn_num8);
        btnNum[9] = (Button) findViewById(R.id.btn_num9);

        int nNumberCnt=0;
        for (Button b : btnNum)
        {
            mNumberPos.add(nNumberCnt++);
            b.setOnClickListener(btnNumKey);
        }
        // Example: if the shuffle yields [7, 2, ...], btn_num0 is labelled 7 and pressing it
        // appends "7" in btnNumKey. The layout changes on each launch, but the appended digit
        // always matches the button's label.
        Collections.shuffle(mNumberPos);
        //버튼의 배열 인덱스를 섞어준다.
        for(int i=0;mNumberPos.size()>i;i++){
            btnNum[i].setText(String.valueOf(mNumberPos.get(i)));
        }

        Button btnOk		=  (Button)	findViewById(R.id.btn_ok);
        Button btnCancel	=  (Button)	findViewById(R.id.btn_cancel);
        
        btnOk.setOnClickListener		(btnCmd);
        btnCancel.setOnClickListener	(btnCmd);
        
        // 숫자를 넣었을 때 삭제하기 위해서 만들어진 버튼
        ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
        // The back button shares btnNumKey, which tells it apart from the digit buttons by its id.
        btnBack.setOnClickListener(btnNumKey);
    }
	
    private View.OnClickListener btnCmd = new View.OnClickListener() {
		 
		@Override 
		public void onClick(View v) {
			switch(v.getId()){
		    case R.id.btn_ok: {
		    	Intent mIntent = new Intent();
		    	// Returns whatever has been entered, which may be fewer than four digits or empty.
		    	mIntent.putExtra("passKey", originPassword.toString());
		    	SecurityKeyPadActivity.this.setResult(RESULT_OK, mIntent);
		    	finish();
		    	break; 
		    } //완료버튼
		 
		    case R.id.btn_cancel: {
		    	SecurityKeyPadActivity.this.setResult(RESULT_CANCELED, null);
		    	finish();
		    	break;
		    } //취소버튼(종료)
		    }
		}
	};
	
	private View.OnClickListener btnNumKey = new View.OnClickListener() {
		 
		@Override 
		public void onClick(View v) {
			if (v.getId() == R.id.btn_back) {
				if(originPassword.length() > 0){
					// Removes the last digit. The new length then indexes the slot that held it,
					// which is cleared and switched back from the mask image to the visible text
					// view.
					originPassword.delete(originPassword.length()-1, originPassword.length());
			    	textPassword[originPassword.length()].setText("");
			    	textPassword[originPassword.length()].setVisibility(View.VISIBLE);
			    	imgPassword[originPassword.length()].setVisibility(View.INVISIBLE);
				}
			} else {
				// Presses are ignored once four digits are in. The switch maps the pressed
				// button's index to its shuffled digit through mNumberPos.
				if(originPassword.length() < textPassword.length){
					switch (v.getId()) {
					case R.id.btn_num0: {
						originPassword.append(String.valueOf(mNumberPos.get(0)));
						break;
					}
					case R.id.btn_num1: {
						originPassword.append(String.valueOf(mNumberPos.get(1)));
						break;
					}
					case R.id.btn_num2: {
						originPassword.append(String.valueOf(mNumberPos.get(2)));
						break;
					}
					case R.id.btn_num3: {
						originPassword.append(String.valueOf(mNumberPos.get(3)));
						break;
					}
					case R.id.btn_num4: {
						originPassword.append(String.valueOf(mNumberPos.get(4)));
						break;
					}
					case R.id.btn_num5: {
						originPassword.append(String.valueOf(mNumberPos.get(5)));
						break;
					}
					case R.id.btn_num6: {
						originPassword.append(String.valueOf(mNumberPos.get(6)));
						break;
					}
					case R.id.btn_num7: {
						originPassword.append(String.valueOf(mNumberPos.get(7)));
						break;
					}
					case R.id.btn_num8: {
						originPassword.append(String.valueOf(mNumberPos.get(8)));
						break;
					}
					case R.id.btn_num9: {
						originPassword.append(String.valueOf(mNumberPos.get(9)));
						break;
					}
					}
					// 비밀번호창에 숫자가 나오고, 잠시후 INVISIBLE 상태가 되고 *이 생성되도록 설정
			    	textPassword[originPassword.length()-1].setText(
			    			originPassword.subSequence(originPassword.length()-1, originPassword.length()));
			    	// The newest slot shows its digit in plain text with its mask hidden, while
			    	// the loop below masks every earlier slot right away.
			    	imgPassword[originPassword.length()-1].setVisibility(View.INVISIBLE);
			    	// 앞서 눌렀던 텍스트 뷰의 내용을 숨기고, * 이미지를 보여줌
					for(int i=0; i<originPassword.length()-1; i++){
				    	textPassword[i].setVisibility(View.INVISIBLE);
				    	imgPassword[i].setVisibility(View.VISIBLE);
				    }
					
				    // After 1000 ms, every slot up to the length at that moment is masked, so the
				    // newest digit stays readable for about a second. Because the length is read
				    // when the runnable runs, a digit added in the meantime is masked by this
				    // earlier callback, possibly before a full second has passed. A backspace in
				    // the meantime shrinks the masked range.
				    textPassword[0].postDelayed(new Runnable(){
				    @Override 
				    public void run() {
				    	for(int i=0; i<originPassword.length(); i++){
					    	textPassword[i].setVisibility(TextView.INVISIBLE);
					    	imgPassword[i].setVisibility(ImageView.VISIBLE);
					    }
				    }
				    }, 1000);
				}
			}
		}
	};
  
}
