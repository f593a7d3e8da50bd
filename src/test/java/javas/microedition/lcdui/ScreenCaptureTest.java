package javas.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import javas.microedition.midlet.MiDlet;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import example.ExampleCanvas;
import example.Phone;

// By name: the quick captures come before the region capture, whose rectangle later captures keep.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreenCaptureTest {
  private static MiDlet midlet;
  private static ExampleCanvas game;

  @BeforeClass
  public static void start() throws Exception {
    midlet = Phone.start();
    game = (ExampleCanvas) Phone.display.getCurrent();
  }

  @Test
  public void gameStartsFullScreen() {
    assertEquals(176, game.getWidth());
    assertEquals(220, game.getHeight());
  }

  @Test
  public void keysTheLayerDoesNotTakeReachTheGame() throws Exception {
    final StringBuffer got = new StringBuffer();
    midlet.d.setCurrent(new ExampleCanvas() {
      public void KeyPressed(int keyCode) { got.append("pressed " + keyCode + "; "); }
      public void KeyRepeated(int keyCode) { got.append("repeated " + keyCode + "; "); }
      public void KeyReleased(int keyCode) { got.append("released " + keyCode + "; "); }
    });
    Phone.sync();
    Phone.display.keyPressed(53);
    Phone.display.keyRepeated(53);
    Phone.display.keyReleased(53);
    Phone.sync();
    midlet.d.setCurrent(game);
    Phone.sync();
    assertEquals("pressed 53; repeated 53; released 53; ", got.toString());
  }

  @Test
  public void quickCaptureWritesTheWholeScreen() throws Exception {
    File png = Phone.capture(35, Phone.E);
    assertEquals("new_image-" + Salvaz.stamp + ".png", png.getName());
    assertEquals(220, ImageIO.read(png).getHeight());
    assertArrayEquals(Phone.rgb(Phone.frame(), 0, 0, 176, 220), Phone.rgb(png));
  }

  @Test
  public void quickCaptureToAFolderPathAlertsAndWritesNothing() throws Exception {
    midlet.p.setString("/E:/");
    try {
      assertNull(Phone.capture(35, Phone.E));
      assertEquals("Lỗi đường dẫn!!!", ((Alert) Phone.display.getCurrent()).getString());
    } finally {
      midlet.p.setString("/E:/new_image");
      midlet.d.setCurrent(game);
      Phone.sync();
    }
  }

  @Test
  public void regionCaptureMovesResizesStepsBackAndSavesTheRectangle() throws Exception {
    Salvaz canvas = game;
    Phone.press(-10);
    Image screen = Phone.frame();
    assertEquals(0xC0C0C0, Phone.rgb(screen, 88, 110, 1, 1)[0]); // the hint "Chọn vùng ảnh"
    assertEquals(0xFF0000, Phone.rgb(screen, 0, 100, 1, 1)[0]); // the rectangle
    hold(-4, 3); // moves right
    assertEquals(3, canvas.clipX);
    assertEquals(173, canvas.clipW);
    Phone.press(-5); // FIRE: resize
    hold(-3, 3); // narrower
    assertEquals(3, canvas.clipX);
    assertEquals(170, canvas.clipW);
    Phone.press(-7); // back to moving
    hold(-2, 2); // moves down
    assertEquals(2, canvas.clipY);
    assertEquals(218, canvas.clipH);
    Phone.press(-7); // off: the arrows reach the game again
    int x = game.x;
    Phone.press(-4);
    assertEquals(x + 4, game.x);
    assertEquals(0x3080E0, Phone.rgb(Phone.frame(), 3, 100, 1, 1)[0]);

    Phone.press(-10, -5);
    File png = Phone.capture(-5, Phone.E);
    assertArrayEquals(Phone.rgb(Phone.frame(), 3, 2, 170, 218), Phone.rgb(png));
  }

  /** Holds the key down while the screen shows so many frames. */
  private static void hold(int key, int frames) throws Exception {
    Phone.display.keyPressed(key);
    Phone.sync();
    for (int i = 0; i < frames; i++)
      Phone.frame();
    Phone.display.keyReleased(key);
    Phone.sync();
  }
}
