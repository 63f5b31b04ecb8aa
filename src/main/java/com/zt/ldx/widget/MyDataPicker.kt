/*
 * Shows a date picker dialog that opens on today's date and passes each date the user picks to
 * DateInterface.
 */
package com.zt.ldx.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker

import com.zt.ldx.R

import java.util.Calendar

class MyDataPicker(context: Context) : Dialog(context, R.style.Dialog_Style),
    DatePicker.OnDateChangedListener {

     var dataInterface: DateInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.data_picker_dialog)

        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val dataPicker = findViewById<DatePicker>(R.id.data_picker)
        // Calendar.MONTH is zero-based, and DatePicker uses the same range, so months run 0..11;
        // for March, month is 2 here and in monthOfYear.
        dataPicker.init(year, month, day, this)
    }


    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // With no listener set, changes are ignored, and the dialog never dismisses itself on a
        // pick.
        dataInterface?.let {
            it.data(year, monthOfYear, dayOfMonth)
        }
    }

    interface  DateInterface {
         fun data(year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
