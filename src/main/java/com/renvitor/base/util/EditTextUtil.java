/*
 * Attaches text watchers and spans to an EditText to restrict what can be typed. The watchers
 * strip characters that match a regex, limit decimal places and extra dots, and clamp numbers to a
 * range; a separate helper resizes the hint. Each watcher corrects the field by calling setText
 * from inside its own callback, which fires the same watcher again. A correction must therefore
 * produce text that the re-run leaves alone, or the watcher would loop.
 */
package com.renvitor.base.util;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import com.renvitor.base.listener.TextWatcherAfter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil {

    /**
     * Matches any character other than ASCII letters, digits, '@' and '.', so passing it to
     * limitInputType keeps only those.
     */
    public static final String EDIT_REGEX_EMAIL = "[^a-zA-Z0-9@.]";
    /**
     * 删除EditText中匹配正则的字符，例如不允许输入汉字(regex = "[\\u4e00-\\u9fa5]")
     */
    public static void limitInputType(final EditText editText, final String regex) {
        editText.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(s.toString());
                String newS = m.replaceAll("").trim();
                // Setting the text only when it differs stops the re-triggered afterTextChanged
                // from looping; the cursor is then moved to the end because setText resets it.
                if (!s.toString().equals(newS)) {
                    editText.setText(newS);
                    editText.setSelection(newS.length());
                }
            }
        });
    }

    /**
     * 设置EditText的hint字体大小
     */
    public static void setHintSize(EditText editText, int sizeInSp) {
        // A null or empty hint is left untouched; the true flag makes AbsoluteSizeSpan read the
        // size as density-independent pixels.
        if (!TextUtils.isEmpty(editText.getHint())){
            // 新建一个可以添加属性的文本对象
            SpannableString ss = new SpannableString(editText.getHint());
            // 新建一个属性对象,设置文字的大小
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(sizeInSp,true);
            // 附加属性到文本
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会消失
        }
    }


    /**
     * 限制小数点后面的位数
     *
     * @param editText
     * @param place
     */
    public static void setPoint(final EditText editText, final int place) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Cuts digits past place decimals, e.g. place 2 and "3.14159": the dot is at index
                // 1 and 7 - 1 - 1 = 5 > 2, so the text becomes its first 1 + 2 + 1 = 4 characters,
                // "3.14".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > place) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + place + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // 不能输入多个小数点
                if (editText.getText().toString().indexOf(".") >= 0) {
                    if (editText
                            .getText()
                            .toString()
                            .indexOf(".",
                                    editText.getText().toString()
                                            .indexOf(".") + 1) > 0) {
                        editText.setText(editText
                                .getText()
                                .toString()
                                .substring(
                                        0,
                                        editText.getText().toString()
                                                .length() - 1));
                        editText.setSelection(editText.getText().toString()
                                .length());
                    }
                }
                // 如果第一位是.则前面加上0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading 0 that is not followed by a dot is cut back to "0", so "05" becomes
                // "0" while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置最大值与最小值
     *
     * @param edit   EditText
     * @param minNum 最小值
     * @param maxNum 最大值
     */
    public static void setRange(final EditText edit, final double minNum,
                                final double maxNum) {
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs only when the change starts past index 1 and neither bound is -1, which
                // turns the check off; text that is not a number is left as typed.
                if (start > 1 && minNum != -1 && maxNum != -1) {
                    double inputNum;
                    try {
                        inputNum = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Out-of-range input is replaced by the bound written as a double, e.g. maxNum
                    // 100 and "150" give "100.0"; the cursor moves to the end even when nothing
                    // was clamped.
                    if (inputNum > maxNum) {
                        s = String.valueOf(maxNum);
                        edit.setText(s);
                    } else if (inputNum < minNum) {
                        s = String.valueOf(minNum);
                        edit.setText(s);
                    }
                    edit.setSelection(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for a change at any position but enforces only the upper bound; unparseable
                // text counts as 0.
                if (s != null && !s.equals("") && minNum != -1 && maxNum != -1) {
                    double inputNum = 0;
                    try {
                        inputNum = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        inputNum = 0;
                    }
                    if (inputNum > maxNum) {
                        edit.setText(String.valueOf(maxNum));
                        edit.setSelection(String.valueOf(maxNum).length());
                    }
                }
            }
        });
    }
}
