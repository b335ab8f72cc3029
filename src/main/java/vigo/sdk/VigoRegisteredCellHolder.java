package vigo.sdk;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;

/**
 * Helper class to hold state of {@link android.telephony.CellInfoWcdma CellInfoWcdma},
 * {@link android.telephony.CellInfoLte CellInfoLte}, {@link android.telephony.CellInfoGsm CellInfoGsm} or
 * {@link android.telephony.CellInfoNr CellInfoNr} object which are registered by phone at current period of time
 * and can be serialized to vigo binary format
 * <p>
 *
 * To read more about binary format see corresponding method {@link #appendSignal(CellInfo)} and self-class
 * variables ({@link #type}, {@link #mcc},
 * {@link #mnc}, {@link #area}, {@link #cellId}, {@link #rfcn},
 * {@link #pscPci}, {@link #bandwidth}, {@link #signalList})
 */
public class VigoRegisteredCellHolder {

    /**
     * Cell signal strength, class may be casted into
     * {@link android.telephony.CellSignalStrengthGsm CellSignalStrengthGsm},
     * {@link android.telephony.CellSignalStrengthLte CellSignalStrengthLte},
     * {@link android.telephony.CellSignalStrengthWcdma CellSignalStrengthWcdma} or
     * {@link android.telephony.CellSignalStrengthNr CellSignalStrengthNr} according the
     * {@link #type} of current holder.
     */
    public CellSignalStrength lastSignalStrenth;

    /**
     * Type of cell which is registered by phone at current period of time
     * (1 - GSM, 2 - WCDMA, 3 - LTE, 4 - NR)
     */
    public byte type = -1;

    /**
     * Mobile Country Code of current registered cell
     * @see CellIdentityGsm#getMcc()
     * @see CellIdentityWcdma#getMcc()
     * @see CellIdentityLte#getMcc()
     * @see android.telephony.CellIdentityNr#getMccString()
     */
    public int mcc = -1;


    /**
     * Mobile Network Code of current registered cell
     * @see CellIdentityGsm#getMnc()
     * @see CellIdentityWcdma#getMnc()
     * @see CellIdentityLte#getMnc()
     * @see android.telephony.CellIdentityNr#getMncString()
     */
    public int mnc = -1;

    /**
     * Code of area, where current cell is placed
     * @see CellIdentityGsm#getLac()
     * @see CellIdentityWcdma#getLac()
     * @see CellIdentityLte#getTac()
     * @see android.telephony.CellIdentityNr#getTac()
     */
    public int area = -1;


    /**
     * Identifier of current registered cell
     * @see CellIdentityGsm#getCid()
     * @see CellIdentityWcdma#getCid()
     * @see CellIdentityLte#getCi()
     * @see android.telephony.CellIdentityNr#getNci()
     */
    public long cellId = -1;


    /**
     * Radio frequency channel Number.
     *
     * @see CellIdentityGsm#getArfcn()
     * @see CellIdentityWcdma#getUarfcn()
     * @see CellIdentityLte#getEarfcn()
     * @see android.telephony.CellIdentityNr#getNrarfcn()
     */
    public int rfcn = -1;

    /**
     * Physical cell id
     * @see CellIdentityWcdma#getPsc()
     * @see CellIdentityLte#getPci()
     * @see android.telephony.CellIdentityNr#getPci()
     */
    public short pscPci = -1;


    /**
     * Radio bandwidth of cell station in kHz
     *
     * @see CellIdentityLte#getBandwidth()
     */
    public int bandwidth = -1;

    /**
     * Binary buffer containing segmented field of signal strength.
     *
     * @see CellSignalStrengthWcdma
     * @see CellSignalStrengthLte
     * @see CellSignalStrengthGsm
     * @see android.telephony.CellSignalStrengthNr
     */
    public VigoBinaryBuffer signalList = null;

    /**
     * True for the holder tracking the current cell; asInactive copies carry false.
     */
    public boolean isActive = true;

    /**
     * The number of items added to signal list {@link #signalList}
     */
    public int signals = 0;

    /**
     * Checks if input object which holds state of some registered cell
     * contains different CellId, Location Area Code and other properties
     * compared to current holder
     * @param other object holding state of some registered cell
     * @return boolean flag which signalize about changes in compared objects
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean hasChanged(CellInfo other) {
        // True when the cell kind differs from type or any of mcc, mnc, area or cell id differs;
        // rfcn, pscPci and bandwidth are not compared. Any other CellInfo class, including NR
        // below API 29, yields false.
        if (other instanceof CellInfoGsm) {
            CellIdentityGsm identityGsm = ((CellInfoGsm) other).getCellIdentity();

            return type != 1
                    || identityGsm.getMcc() != mcc
                    || identityGsm.getMnc() != mnc
                    || identityGsm.getLac() != area
                    || identityGsm.getCid() != cellId;

        } else if (other instanceof CellInfoWcdma) {
            CellIdentityWcdma identity3gpp = ((CellInfoWcdma) other).getCellIdentity();

            return type != 2
                    || identity3gpp.getMcc() != mcc
                    || identity3gpp.getMnc() != mnc
                    || identity3gpp.getLac() != area
                    || identity3gpp.getCid() != cellId;

        } else if (other instanceof CellInfoLte) {
            CellIdentityLte identityLte = ((CellInfoLte) other).getCellIdentity();

            return type != 3
                    || identityLte.getMcc() != mcc
                    || identityLte.getMnc() != mnc
                    || identityLte.getTac() != area
                    || identityLte.getCi() != cellId;

        } else if (Build.VERSION.SDK_INT >= 29 && other instanceof CellInfoNr) {
            CellIdentityNr identityNr = (CellIdentityNr) ((CellInfoNr) other).getCellIdentity();

            // NR gives MCC and MNC only as strings, so they are parsed; a missing code reads
            // as -1, the unset default.
            return type != 4
                    || parseCode(identityNr.getMccString()) != mcc
                    || parseCode(identityNr.getMncString()) != mnc
                    || identityNr.getTac() != area
                    || identityNr.getNci() != cellId;
        }

        return false;
    }

    private static int parseCode(String code) {
        return code == null ? -1 : Integer.parseInt(code);
    }


    /**
     * Put input signal strength object
     * to cell field {@link #signalList}
     *
     * @param holderWithSignal object holding state of some registered cell
     * and also holding signal strength of it.
     * It is expected to be an object with class type {@link CellInfoWcdma CellInfoWcdma},
     * {@link CellInfoLte CellInfoLte}, {@link  CellInfoGsm CellInfoGsm} or
     * {@link android.telephony.CellInfoNr CellInfoNr}
     *
     * @see VigoCellInfoExtractor#fillCellStrengthWcdma
     * @see VigoCellInfoExtractor#fillCellStrengthGsm
     * @see VigoCellInfoExtractor#fillCellStrengthLte
     * @see VigoCellInfoExtractor#fillCellStrengthNr
     */
    public void appendSignal(CellInfo holderWithSignal) {
        // Below API 18 nothing is recorded and signalList is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        // The first call creates the buffer with tag 0 and restarts the count; later calls append
        // nothing once signals equals 10.
        if (signalList == null) {
            signalList = VigoBinaryBuffer.getObject();
            signalList.setTag((short) 0);
            signals = 0;
        } else {
            if (signals >= 10) return;
        }

        // The cast follows the type set by handover, so holderWithSignal must be the same CellInfo
        // class as the held cell or a ClassCastException is thrown.
        switch (type) {
            case 1: {
                CellInfoGsm signalHolderGsm = (CellInfoGsm) holderWithSignal;

                // Only a strength differing from the last one written is appended, so repeated
                // identical readings add nothing. When lastSignalStrenth is null, equals returns
                // false and the reading is written.
                if (!signalHolderGsm.getCellSignalStrength().equals(lastSignalStrenth)) {
                    signals += 1;

                    lastSignalStrenth = signalHolderGsm.getCellSignalStrength();

                    config.vigo.vigoCellInfoExtractor.fillCellStrengthGsm((CellSignalStrengthGsm) lastSignalStrenth, signalList, false);
                }
            } break;
            case 2: {
                CellInfoWcdma signalHolderWcdma = (CellInfoWcdma) holderWithSignal;

                if (!signalHolderWcdma.getCellSignalStrength().equals(lastSignalStrenth)) {
                    signals += 1;

                    lastSignalStrenth = signalHolderWcdma.getCellSignalStrength();

                    config.vigo.vigoCellInfoExtractor.fillCellStrengthWcdma((CellSignalStrengthWcdma) lastSignalStrenth, signalList, false);
                }
            } break;
            case 3: {
                CellInfoLte signalHolderLte = (CellInfoLte) holderWithSignal;

                if (!signalHolderLte.getCellSignalStrength().equals(lastSignalStrenth)) {
                    signals += 1;

                    lastSignalStrenth = signalHolderLte.getCellSignalStrength();

                    config.vigo.vigoCellInfoExtractor.fillCellStrengthLte((CellSignalStrengthLte) lastSignalStrenth, signalList, false);
                }
            } break;
            case 4: {
                // CellInfoNr exists only from API 29; on older devices type 4 appends nothing.
                if (Build.VERSION.SDK_INT >= 29) {


                    CellInfoNr signalHolderNr = (CellInfoNr) holderWithSignal;

                    if (!signalHolderNr.getCellSignalStrength().equals(lastSignalStrenth)) {
                        signals += 1;

                        lastSignalStrenth = signalHolderNr.getCellSignalStrength();

                        config.vigo.vigoCellInfoExtractor.fillCellStrengthNr((CellSignalStrengthNr) lastSignalStrenth, signalList, false);
                    }
                }
            }// end of NR
        }
        // Runs even when nothing was appended in this call.
        signalList.updateLength();
    }


    /**
     * Replaces the state of this holder with information from related object of CellInfo from arguments
     *
     * @param holderWithCell contains information about some cell
     * which will be remembered as active cell
     *
     */
    public void handover(CellInfo holderWithCell)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        // A null cell leaves the whole holder, including its buffer, unchanged.
        if (holderWithCell == null) {
            return;
        }

        // The existing buffer is reset and reused rather than replaced, and the count restarts at
        // 0.
        if (signalList != null) {
            signalList.reset();
            this.signals = 0;
        }

        if (holderWithCell instanceof CellInfoGsm) {

            CellIdentityGsm identityGsm = ((CellInfoGsm) holderWithCell).getCellIdentity();
            type = 1;
            mcc = identityGsm.getMcc();
            mnc = identityGsm.getMnc();
            area = identityGsm.getLac();
            cellId = identityGsm.getCid();

            // These getters need API 24; below that rfcn keeps whatever value it held before this
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rfcn = identityGsm.getArfcn();
            }


            appendSignal(holderWithCell);

        } else if (holderWithCell instanceof CellInfoWcdma) {

            CellIdentityWcdma identity3gpp = ((CellInfoWcdma) holderWithCell).getCellIdentity();
            type = 2;
            mcc = identity3gpp.getMcc();
            mnc = identity3gpp.getMnc();
            area = identity3gpp.getLac();
            cellId = identity3gpp.getCid();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                rfcn = identity3gpp.getUarfcn();
                // A PSC of CellInfo.UNAVAILABLE (Integer.MAX_VALUE) narrows to -1, the same as the
                // unset default.
                pscPci = (short) identity3gpp.getPsc();
            }


            appendSignal(holderWithCell);

        } else if (holderWithCell instanceof CellInfoLte) {

            CellIdentityLte identityLte = ((CellInfoLte) holderWithCell).getCellIdentity();
            type = 3;
            mcc = identityLte.getMcc();
            mnc = identityLte.getMnc();
            area = identityLte.getTac();
            cellId = identityLte.getCi();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                rfcn = identityLte.getEarfcn();
                pscPci = (short) identityLte.getPci();


                // getBandwidth exists only from API 28; below it bandwidth keeps its previous
                // value.
                if (Build.VERSION.SDK_INT >= 28) {
                    bandwidth = identityLte.getBandwidth();
                }

            }


            appendSignal(holderWithCell);

        } else if (Build.VERSION.SDK_INT >= 29 && holderWithCell instanceof CellInfoNr) {// 5G

            // CellInfoNr.getCellIdentity returns the base CellIdentity type, so the cast is needed
            // to reach NR fields.
            CellIdentityNr identityNr = (CellIdentityNr) ((CellInfoNr) holderWithCell).getCellIdentity();
            type = 4;

            // NR gives MCC and MNC only as strings; they are parsed to fit the int fields.
            mcc = parseCode(identityNr.getMccString());
            mnc = parseCode(identityNr.getMncString());

            area = identityNr.getTac();
            cellId = identityNr.getNci();
            rfcn = identityNr.getNrarfcn();
            pscPci = (short) identityNr.getPci();

            appendSignal(holderWithCell);
        }
    }

    /**
     * Moves the collected signal buffer into a new inactive copy and gives this holder a fresh
     * empty one, so each buffer belongs to one holder. The copy gets no lastSignalStrenth and a
     * count of 0.
     */
    public VigoRegisteredCellHolder asInactive() {
        VigoRegisteredCellHolder result = new VigoRegisteredCellHolder();

        result.type = this.type;
        result.mcc = this.mcc;
        result.mnc = this.mnc;
        result.area = this.area;
        result.cellId = this.cellId;
        result.rfcn = this.rfcn;
        result.pscPci = this.pscPci;
        result.bandwidth = this.bandwidth;

        result.signalList = this.signalList;
        // The length is refreshed before the buffer changes owner.
        result.signalList.updateLength();

        result.isActive = false;

        signalList = VigoBinaryBuffer.getObject();
        signalList.setTag((short) 0);
        signals = 0;

        return result;
    }

    /**
     * Same hand-off as asInactive, but the copy is marked active.
     */
    public VigoRegisteredCellHolder asActive() {
        VigoRegisteredCellHolder result = new VigoRegisteredCellHolder();

        result.type = this.type;
        result.mcc = this.mcc;
        result.mnc = this.mnc;
        result.area = this.area;
        result.cellId = this.cellId;
        result.rfcn = this.rfcn;
        result.pscPci = this.pscPci;
        result.bandwidth = this.bandwidth;

        result.signalList = this.signalList;
        result.signalList.updateLength();

        result.isActive = true;

        signalList = VigoBinaryBuffer.getObject();
        signalList.setTag((short) 0);
        signals = 0;

        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("VigoRegisteredCellHolder{");
        sb.append("type=").append(type);
        sb.append(", mcc=").append(mcc);
        sb.append(", mnc=").append(mnc);
        sb.append(", area=").append(area);
        sb.append(", cellId=").append(cellId);
        sb.append(", rfcn=").append(rfcn);
        sb.append(", pscPci=").append(pscPci);
        sb.append(", bandwidth=").append(bandwidth);
        sb.append(", isActive=").append(isActive);
        sb.append(", signalList=").append(signalList);
        sb.append('}');
        return sb.toString();
    }
}
