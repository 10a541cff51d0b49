package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * This class is responsible for displaying the "cube" panel in the
 * 3D View Editor dialog.  It handles displaying the elevation,
 * rotation, and depth information in the "cube" display.  It also
 * handles mouse interactions.
 */

public class View3DCube extends JPanel
    implements MouseListener, MouseMotionListener {
    /** View3DEditor instance we're being displayed in. */
    View3DEditor parent;
    /** Amount in X dimension to adjust base rectangle to show depth. */
    int deltaX;
    /** Amount in Y dimension to adjust base rectangle to show depth. */
    int deltaY;
    /** Should we handle mouse drags as depth changes? */
    boolean inDepthChange = false;
    /** First point drag began from, or null if no drag in progress. */
    Point first;
    /** Last point drag moved to, or null if no drag in progress. */
    Point last;
    /** First depth value seen in this mouse drag.  Useful only when inDepthChange is true. */
    int firstDepth;
    /** First elevation angle seen in this mouse drag. */
    int firstElevation;
    /** First rotation angle seen in this mouse drag. */
    int firstRotation;
    /** Horizontal room left beside the base rectangle, in pixels. */
    int scaleWidth;
    /** Vertical room left beside the base rectangle, in pixels. */
    int scaleHeight;

    /** Create an empty View3D panel.
        @param parent the View3DEditor instance this will be displayed in. */
    View3DCube(View3DEditor parent) {
        super();
        this.parent = parent;
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /** Calculate deltaX and deltaY using the maximum deltaX and
    deltaY values.  The deltas are used to create a pseudo-3D image
    to show information about elevation angle, rotation angle, and
    depth.
    @param maxDeltaX maximum deltaX value in pixels
    @param maxDeltaY maximum deltaY value in pixels */
    void calculateDeltas(int maxDeltaX, int maxDeltaY) {

        // With no editor the deltas keep their previous values.
        if (parent == null) {
            return;
        }

        // get depth, elevation, and rotation values locally
        int dp = getDepth();
        int elev = getElevation();
        int rot = getRotation();

        // convert angles to radians
        double _rot = JCChartUtil.degToRad(rot);
        double _elev = JCChartUtil.degToRad(elev);

        double sin_rot = Math.sin(_rot);
        double sin_elev = Math.sin(_elev);
        double cos_elev = Math.cos(_elev);

        // Scale the maximum delta by dp/80.0, reduced by the rotation
        // angle so that large rotations still show depth sensibly.
        double temp = dp / 80.0;
        temp = temp
                * (JCChartUtil.max(1., maxDeltaX) / (1. + JCChartUtil.abs(sin_rot)
                        * cos_elev * temp));// scale deltaX and deltaY by depth, elevation, and rotation information
        deltaX = (int) (temp * sin_rot * cos_elev);
        // The sine is negated because screen y grows downward, so a positive elevation moves the
        // far face up.
        deltaY = (int) (temp * (-sin_elev));

        // Insure the delta[XY] values haven't gone too far out of bounds.
        int absMaxDeltaX = maxDeltaX;
        if (Math.abs(deltaX) > absMaxDeltaX) {
            deltaX = (deltaX < 0) ? -absMaxDeltaX : absMaxDeltaX;
        }

        int absMaxDeltaY = maxDeltaY;
        if (Math.abs(deltaY) > absMaxDeltaY) {
            deltaY = (deltaY < 0) ? -absMaxDeltaY : absMaxDeltaY;
        }
    }

    private boolean getChangeDepth() {
        return parent.cbDepth.isSelected();
    }

    /**
     * Each getter parses its editor field; a blank or non-numeric field reads as 0, as in
     * View3DEditor.setSelectedValue.
     */
    private int getDepth() {
        return parse(parent.textDepth.getText());
    }

    private int getElevation() {
        return parse(parent.textElevation.getText());
    }

    private int getRotation() {
        return parse(parent.textRotation.getText());
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        // Drags arriving after a release, or without a press seen, are ignored.
        if (first == null) {
            return; // abort!
        }

        int x = e.getX();
        int y = e.getY();

        // The first drag event only seeds last. Offsets are always measured from the press point,
        // so the new values are absolute, not accumulated.
        if (last == null) {
            last = new Point(x, y);
            return;
        }

        if (x == last.x && y == last.y) {
            return; // no change
        }

        int deltaY = y - first.y;
        int deltaX = x - first.x;

        last.x = x;
        last.y = y;

        // In depth mode, vertical movement changes depth one unit per pixel, and horizontal
        // movement is ignored.
        if (inDepthChange) {
            setDepth(firstDepth + deltaY);
            return; // rotation / elevation / angle unchanged
        }

        // setup rough "bounds"
        double rotDegreePerPixel = 90. / scaleWidth;
        double elevDegreePerPixel = 90. / scaleHeight;

        // adjust rotation and elevation to emulate mouse drag
        double elevAdj = deltaY * elevDegreePerPixel;
        double rotAdj = deltaX * rotDegreePerPixel;

        // update rotation / elevation text fields
        int newElev = (int) (firstElevation + elevAdj);
        int newRot = (int) (firstRotation - rotAdj);
        setElevation(newElev);
        setRotation(newRot);
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // The mode is fixed at press time. Toggling the check box mid-drag takes effect on the
        // next press.
        inDepthChange = getChangeDepth();
        first = new Point(e.getX(), e.getY());
        last = null;
        firstDepth = getDepth();
        firstElevation = getElevation();
        firstRotation = getRotation();
    }

    public void mouseReleased(MouseEvent e) {
        first = null;
    }


    /** Paint this panel */
    public void paint(Graphics g) {
        if (g == null) return;
        super.paint(g);
        g = g.create();

        Rectangle bounds = getBounds(null);

        // bounds.{width,height}
        int oneThirdWidth = bounds.width / 3;
        int oneThirdHeight = bounds.height / 3;
        // The base square's side is a third of the smaller dimension. For example, 300x240 gives
        // side 80 at (110, 80).
        int bestFit = Math.min(oneThirdWidth, oneThirdHeight);

        Color borderValue = Color.black;

        // draw base rectangle
        Rectangle r = new Rectangle((bounds.width - bestFit) / 2,
                                    (bounds.height - bestFit) / 2, bestFit, bestFit);

        JCFillStyle jcf = new JCFillStyle(Color.red, 0);
        jcf.fillOutlineRect(g, r.x, r.y, r.width, r.height, borderValue);

        // figure out how much we can scale deltaX, deltaY to keep
        // "cube" in bounds
        scaleWidth = (bounds.width - r.width) / 2 - 8;
        scaleHeight = (bounds.height - r.height) / 2 - 8;

        // figure out deltaX, deltaY
        calculateDeltas(scaleWidth, scaleHeight);

        // draw parallelogram(s) ... "dot" case has no (x, y)
        if (deltaX == 0 && deltaY == 0) {
            g.dispose();
            return;
        }

        // top or bottom face
        Point[] pts = new Point[4];

        // The face hangs off the top edge when the cube leans up (deltaY < 0), otherwise off the
        // bottom edge.
        if (deltaY < 0)
            pts[0] = new Point(r.x, r.y);
        else
            pts[0] = new Point(r.x, r.y + r.height);

        // The last three points are steps from the previous corner: along the depth, across the
        // width, then back.
        pts[1] = new Point(deltaX, deltaY);
        pts[2] = new Point(r.width, 0);
        pts[3] = new Point(-deltaX, -deltaY);

        Polygon pg = JCChartUtil.pointsToPolygon(pts);

        // Faces turned toward the viewer's upper left are highlighted, and the others are
        // shadowed. A zero delta counts as highlighted.
        if (deltaY <= 0)
            jcf.fillOutlinePolygonHighlight(g, pg, borderValue);
        else
            jcf.fillOutlinePolygonShadow(g, pg, borderValue);

        // side:
        if (deltaX < 0)
            pts[0] = new Point(r.x, r.y);
        else
            pts[0] = new Point(r.x + r.width, r.y);

        pts[1] = new Point(deltaX, deltaY);
        pts[2] = new Point(0, r.height);
        pts[3] = new Point(-deltaX, -deltaY);

        Polygon pg1 = JCChartUtil.pointsToPolygon(pts);
        if (deltaX <= 0)
            jcf.fillOutlinePolygonHighlight(g, pg1, borderValue);
        else
            jcf.fillOutlinePolygonShadow(g, pg1, borderValue);

        g.dispose();
    }

    private void setDepth(int newDepth) {
        parent.textDepth.setText(Integer.toString(newDepth));
        // Each setter rebuilds the value with zero-bumping on, which clamps and rewrites all three
        // fields.
        parent.setSelectedValue(true);
    }

    private void setElevation(int newElev) {
        parent.textElevation.setText(Integer.toString(newElev));
        parent.setSelectedValue(true);
    }

    private void setRotation(int newRot) {
        parent.textRotation.setText(Integer.toString(newRot));
        parent.setSelectedValue(true);
    }
}
