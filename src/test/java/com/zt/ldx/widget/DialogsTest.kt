/*
 * Shows HYToastDialog and MyDataPicker on a Robolectric Activity and checks their views and the
 * listener calls that clicks and date changes make.
 */
package com.zt.ldx.widget

import android.app.Activity
import android.widget.DatePicker
import android.widget.TextView

import com.zt.ldx.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun confirmDialogShowsTextConfirmsAndCancels() {
        // Counts sure calls, so a second call, or a call on cancel, would show up in the count.
        var sure = 0
        val dialog = HYToastDialog(activity, "Delete the order?", "Delete")
        dialog.hyDialogInterface = object : HYToastDialog.HYDialogInterface {
            override fun sure() {
                sure++
            }
        }
        dialog.show()

        assertEquals("Delete the order?", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        assertEquals("Delete", dialog.findViewById<TextView>(R.id.tv_sure).text.toString())
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals(1, sure)
        // Clicking sure calls the listener once but leaves the dialog open; only cancel dismisses
        // it, and without calling sure.
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, sure)
    }

    @Test
    fun datePickerOpensOnTodayAndReportsAChangedDate() {
        val dates = mutableListOf<List<Int>>()
        val dialog = MyDataPicker(activity)
        dialog.dataInterface = object : MyDataPicker.DateInterface {
            override fun data(year: Int, monthOfYear: Int, dayOfMonth: Int) {
                dates.add(listOf(year, monthOfYear, dayOfMonth))
            }
        }
        dialog.show()

        val picker = dialog.findViewById<DatePicker>(R.id.data_picker)
        val today = Calendar.getInstance()
        // The picker starts on today's date; DatePicker.month is zero-based like Calendar.MONTH,
        // so the two lists compare directly.
        assertEquals(listOf(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]),
            listOf(picker.year, picker.month, picker.dayOfMonth))
        // Opening on today reports nothing.
        assertEquals(0, dates.size)
        picker.updateDate(2024, Calendar.MARCH, 15)
        // Moving the date reports once, with March as month 2, the zero-based value passed
        // straight through.
        assertEquals(listOf(listOf(2024, 2, 15)), dates)
    }
}
