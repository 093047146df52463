/*
 * Lets a user type a year, month, day and temperature, store them as one reading through
 * DetailManager, and list every stored reading into a text view. onCreate must bind the four
 * inputs and the result view before the add and find handlers, which the layout's buttons invoke,
 * can read or write them.
 */
package com.pritavia.temperotg;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.data.Reading;
import com.pritavia.temperotg.util.DetailManager;

import java.util.List;

public class TestActivity extends Activity {

	private EditText yearEdit;
	private EditText monthEdit;
	private EditText dayEdit;
	private EditText dataEdit;
	private TextView resultText;
	/**
	 * Created along with the activity object, before onCreate runs; add and find share this one
	 * instance.
	 */
	DetailManager dao = new DetailManager(this);
	public void add(View v){
		// parseInt and parseDouble throw NumberFormatException on an empty or non-numeric field,
		// so all four inputs must hold numbers before add is tapped.
		int year=Integer.parseInt(yearEdit.getText().toString());
		int month=Integer.parseInt(monthEdit.getText().toString());
		int day=Integer.parseInt(dayEdit.getText().toString());
		double data = Double.parseDouble(dataEdit.getText().toString());
		
		// The device id is fixed at 9999; find() reads the same fields back.
		Reading temp=new Reading();
		temp.setDeviceId(9999);
		temp.setYear(year);
		temp.setMonth(month);
		temp.setDay(day);
		temp.setTemperature(data);
		// A toast appears only when addDetail returns true; a false result shows nothing.
		if(dao.addDetail(temp))
			Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
	}
	public void find(View view){
		List<Reading> readings = dao.getDetails();
		// Appends to the existing text rather than replacing it, so each tap adds the full list
		// again, one line per reading joined by dashes.
		for(int i=0;i<readings.size();i++){
			resultText.append(readings.get(i).getYear()+"-"+readings.get(i).getMonth()+"-"+readings.get(i).getDay()+"-"+readings.get(i).getTemperature()+'\n');
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		yearEdit=(EditText)findViewById(R.id.yearEdit);
		monthEdit=(EditText)findViewById(R.id.monthEdit);
		dayEdit=(EditText)findViewById(R.id.dayEdit);
		dataEdit=(EditText)findViewById(R.id.dataEdit);
		resultText=(TextView)findViewById(R.id.text);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test, menu);
		return true;
	}

}
