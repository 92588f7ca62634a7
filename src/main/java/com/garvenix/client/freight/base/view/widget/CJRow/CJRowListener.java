package com.garvenix.client.freight.base.view.widget.CJRow;

import com.garvenix.client.freight.utils.dic.IField;
import com.garvenix.client.freight.utils.dic.impl.Field;

/**
 * CJRow的回调接口
 *
 */
public interface CJRowListener {
    /**
     * 启动另一个Activity
     *
     * @param fieldpara
     *            字段
     * @param data
     *            后台回送的值
     * @return true value is displayed like one from binder. false means field
     *         isn't changed.
     */
    public boolean activityAction(Field fieldpara, final Object data);

    /**
     * 弹出PopupWindow
     *
     * @param fieldpara
     *            字段
     * @param data
     *            后台回送的值
     * @return true value is displayed like one from binder. false means
     *         The field & view are being ignored/not handled
     */
    public boolean popupWindowAction(IField fieldpara, final Object data);

    /**
     * @param index
     *            字段索引
     * @param field
     *            字段
     * @param data
     *            后台回送的值
     * @return true value is displayed like one from binder. false means field
     *         isn't changed
     */
    public boolean seedAction(int index, Field field, final Object data);

}
