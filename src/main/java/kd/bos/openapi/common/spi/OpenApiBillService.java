/*
 * Declares the billing and licence queries the open API relies on. They cover whether billing is
 * on and enforced, the alert state per account and user, credit and licence counts, and the
 * billing period as named dates. They also cover a bill model that can be cached or re-read, and
 * licence checks per app and per business object.
 */
package kd.bos.openapi.common.spi;

import java.util.Date;
import java.util.Map;

import kd.bos.openapi.common.model.OpenApiBillModel;

public interface OpenApiBillService {
    public boolean getBillEnabled();
    public boolean getBillEnabledByApi3rdAppId();
    public boolean getBillControl();
    public boolean checkAppBillLicense();
    public boolean getBillAlert(long accountId, long userId);
    public long getBillCreditCount();
    public long getBillLicenseNumber();
    public Map<String, Date> getBillTimeRange();
    public OpenApiBillModel getBillModelFromCache(boolean flushCache);
    public boolean checkLicenseByAppAndBizObj(String accountId, String appNumber, Long api3rdAppId);
    public boolean checkLicenseByAppAndBizObj2(String accountId, String bizObject, Long api3rdAppId);
}
