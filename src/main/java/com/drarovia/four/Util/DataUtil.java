package com.drarovia.four.Util;

import com.drarovia.four.Bean.SQL.TodoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands data between screens: FourFragment puts one to-do per day here before opening FourActivity.
 */
public class DataUtil {

    public static List<TodoBean> showList = new ArrayList<>();
}
