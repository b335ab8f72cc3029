package vigo.sdk;

import android.os.Build;
import android.telephony.CellInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for handling and parsing changes into the registered cells.
 */
public class VigoCellUpdateHandler {

    /**
     * Last known primary cell.
     */
    public VigoRegisteredCellHolder primary = null;

    /**
     * Last known secondary cell, if exists.
     */
    public VigoRegisteredCellHolder secondary = null;

    /**
     * Always yields fresh holders via asActive, primary first. This relies on secondary only ever
     * being set while primary is set, which updateCellHolders keeps.
     */
    public synchronized List<VigoRegisteredCellHolder> getRegisteredCells() {
        List<VigoRegisteredCellHolder> cellHolders = new ArrayList<>();
        if (secondary != null) {
            cellHolders.add(primary.asActive());
            cellHolders.add(secondary.asActive());
        } else if (primary != null) {
            cellHolders.add(primary.asActive());
        }
        return cellHolders;
    }

    /**
     * The network update fires only when some holder was reported. Pure signal refreshes produce
     * an empty list and trigger nothing.
     */
    public synchronized void onRegisteredCellInfoUpdate(List<CellInfo> cellInfos) {
        List<VigoRegisteredCellHolder> updated = updateCellHolders(cellInfos);
        if (!updated.isEmpty()) {
            config.vigo.triggerNetworkUpdate(updated);
        }
    }

    /**
     * Given a list of common cell info, returns a list that
     * contains cell holders that have been updated.
     * Lists with more than two cells are ignored.
     *
     * @param cellInfos List of CellInfo objects.
     * @return The list of cell holders.
     */
    public final List<VigoRegisteredCellHolder> updateCellHolders(List<CellInfo> cellInfos) {
        for (CellInfo ci : cellInfos) {

        }
        List<VigoRegisteredCellHolder> updated = new ArrayList<>();

        // Below API 18 the call returns before touching state, so held cells stay as they were.
        if (Build.VERSION.SDK_INT < 18) return updated;
        // More than two cells are ignored entirely, and the held cells stay unchanged.
        if (cellInfos.size() > 2) return updated;

        int recordedUpdate = 0;
        // An empty list ends tracking. Each held cell is reported inactive once and then
        // forgotten, so a repeat empty update reports nothing.
        if (cellInfos.size() == 0) {
            // No registered cells any more: mark the ones we had
            // as inactive and forget them.
            if (primary != null) {
                updated.add(primary.asInactive());
                primary = null;
            }

            if (secondary != null) {
                updated.add(secondary.asInactive());
                secondary = null;
            }
            return updated;
        }

        // We got 1 changed cell
        if (cellInfos.size() == 1) {
            // Only one size branch can run, so this is set just for lists of one or two cells.
            recordedUpdate++;
            CellInfo cellInfo = cellInfos.get(0);
            if (primary == null) {
                // We used to have no cells
                primary = new VigoRegisteredCellHolder();
                primary.handover(cellInfo);
                updated.add(primary.asActive());
            } else if (primary.hasChanged(cellInfo)) {
                // The inactive entry is added before handover reuses the same holder. In the
                // returned list a holder's inactive entry always precedes its active one.
                updated.add(primary.asInactive());
                if (secondary == null) {
                    // If we had no secondary cell, simply handover
                    // and add this cell as shiny new primary
                    primary.handover(cellInfo);
                    updated.add(primary.asActive());
                } else {
                    // If we had a secondary cell, it becomes the primary.
                    VigoRegisteredCellHolder formerSecond = secondary;

                    // Assign primary to former secondary
                    primary = formerSecond;
                    // The old primary holder is dropped after its inactive report, and from here
                    // one cell is tracked.
                    secondary = null;

                    // If new cell is the same as the former secondary,
                    // simply append signal. If not, mark as inactive
                    // and handover
                    if (!formerSecond.hasChanged(cellInfo)) {
                        // The promoted secondary already matches, so only its signal is refreshed.
                        // It is reported active with no inactive entry of its own.
                        primary.appendSignal(cellInfo);
                    } else {
                        updated.add(primary.asInactive());
                        primary.handover(cellInfo);
                    }
                    updated.add(primary.asActive());
                }
            } else {
                // cell registered is our primary cell
                primary.appendSignal(cellInfo);
                // The list can be asymmetric: we may have had a primary
                // and a secondary cell, but this update has no secondary
                // cell details, so the secondary is dropped.
                if (secondary != null) {
                    // The unchanged primary is reported active again next to the dropped
                    // secondary.
                    updated.add(primary.asActive());
                    updated.add(secondary.asInactive());
                    secondary = null;
                }
            }
        }

        // c1 is treated as the primary candidate and c2 as the secondary, unless the held primary
        // matches c2.
        if (cellInfos.size() == 2) {
            recordedUpdate++;
            CellInfo c1 = cellInfos.get(0);
            CellInfo c2 = cellInfos.get(1);

            // Both holders are created together, keeping secondary set only alongside primary.
            if (primary == null) {
                // We had no cells, so this is the first reported cells
                primary = new VigoRegisteredCellHolder();
                primary.handover(c1);
                secondary = new VigoRegisteredCellHolder();
                secondary.handover(c2);

                updated.add(primary.asActive());
                updated.add(secondary.asActive());
            } else if (primary.hasChanged(c1)) {
                // Primary differs from c1
                if (primary.hasChanged(c2)) {
                    // Primary matches neither of the reported cells
                    updated.add(primary.asInactive());

                    // With one held cell and neither reported cell matching it, both holders start
                    // fresh from c1 and c2.
                    if (secondary == null) {
                        // We previously had no secondary aka one cell
                        primary.handover(c1);
                        updated.add(primary.asActive());

                        secondary = new VigoRegisteredCellHolder();
                        secondary.handover(c2);
                        updated.add(secondary.asActive());
                    } else {

                        // The primary holder takes c1. The secondary is handed over to c2 only if
                        // it differs, and is reported active either way.
                        if (secondary.hasChanged(c1)) {
                            // noinspection ConstantConditions
                            primary.handover(c1);
                            updated.add(primary.asActive());

                            if (secondary.hasChanged(c2)) {
                                updated.add(secondary.asInactive());
                                secondary.handover(c2);
                            } else {
                                secondary.appendSignal(c2);
                            }
                        } else {
                            // noinspection ConstantConditions
                            primary.handover(c2);
                            updated.add(primary.asActive());
                            secondary.appendSignal(c1);
                        }
                        updated.add(secondary.asActive());
                    }
                } else {
                    // c2 matches the former primary
                    primary.appendSignal(c2);
                    // The held primary matches c2, so it keeps its holder and c1 fills the
                    // secondary slot.
                    if (secondary == null) {
                        secondary = new VigoRegisteredCellHolder();
                        secondary.handover(c1);
                        updated.add(primary.asActive());
                        updated.add(secondary.asActive());
                    } else if (secondary.hasChanged(c1)) {
                        // The primary is reported active only when the secondary actually changes.
                        updated.add(primary.asActive());
                        updated.add(secondary.asInactive());
                        // noinspection ConstantConditions
                        secondary.handover(c1);
                        updated.add(secondary.asActive());
                    } else {
                        // Both cells already match, so signals are refreshed and nothing is
                        // reported.
                        secondary.appendSignal(c1);
                    }
                }

            } else {
                // Primary, which is definitely c1 is the same (!), update
                primary.appendSignal(c1);

                // Then update the secondary cell from c2.
                if (secondary == null) {
                    // The primary matched c1, so only the new secondary is reported.
                    secondary = new VigoRegisteredCellHolder();
                    secondary.handover(c2);
                    updated.add(secondary.asActive());
                } else if (secondary.hasChanged(c2)) {
                    // As above, the inactive entry comes before handover reuses the holder.
                    updated.add(secondary.asInactive());
                    secondary.handover(c2);
                    updated.add(secondary.asActive());
                } else {
                    // The secondary is unchanged, so its signal is refreshed and nothing is
                    // reported.
                    secondary.appendSignal(c2);
                }


            }
        }

        // Nothing recorded, report no updates
        if (recordedUpdate == 0) return new ArrayList<>();

        return updated;
    }
}
