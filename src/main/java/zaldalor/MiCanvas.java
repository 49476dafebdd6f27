/*
 * Draws and animates a block on an inclined plane, tied by a rope over a pulley to a hanging mass,
 * next to a graph of acceleration against angle. The applet calls setNuevo to pass the parameters
 * and the equilibrium band, setAngulo to set the angle and setEmpieza to choose the acceleration.
 * After that, mover advances time, moves the block and the mass, and sends message 0 to the
 * applet's hilo once the mass leaves its range. paint recomputes the scales before drawing, while
 * update draws into an off-screen buffer using the scales from the latest paint.
 */
package zaldalor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class MiCanvas extends Canvas{
  RozamientoApplet4 parent;
  int wAncho;
  int wAlto;
  int cAlto;			//alto de la letra
  int cAncho;			//ancho de la letra
  /**
   * Pixel position of the incline's midpoint, which is the 0 mark of the -50..50 scale and the
   * origin of xBloque.
   */
  int orgX;			//comienzo de la escala para el proceso
  int orgY;
  int orgVertice;
  double escala;		//metros a pixels
  final double longitud=100.0; //longitud fija del m. inclinado: 100.0
  double angulo=Math.PI/6;	//angulo en rad.
  double masa=0.6;
  double rozamiento=0.4;
  /**
   * Bounds of the equilibrium band in radians; a negative angInicial means no band exists.
   */
  double angInicial;
  double angFinal;
  double xBloque=0.0;	//espacio horizontal
  double y0Masa=20.0;	//espacio vertical inicial
  double yMasa=y0Masa; //espacio este momento
  final double dt=0.005;	//incremento de tiempo
  double t=0;			//tiempo
  double acel=0.0;
  /**
   * Reused for every polygon; npoints is reset to 0 before each refill so points never accumulate.
   */
  Polygon poli=new Polygon();
  /**
   * bEmpieza gates the force vectors and the red point on the graph; bNuevo gates the whole graph.
   */
  boolean bEmpieza=false;		//inicia el proceso
  boolean bNuevo=false;		//condiciones nuevas para el proceso
  Image imag;
  Graphics gBuffer;
  Dimension dim;

  public MiCanvas(RozamientoApplet4 applet) {
    parent=applet;
    setBackground(Color.white);
  }
//origenEscalas(Graphics g)
//	Calcula origenX, origenY, escalas,...
//-----------------------------------------------------------------
  void origenEscalas(Graphics g) {
    wAncho=this.getSize().width;
    wAlto=this.getSize().height;
    cAlto=g.getFontMetrics().getHeight();		//defino tamaño letra
    cAncho=g.getFontMetrics().stringWidth("0");
    // wAncho/2 is integer division before dividing by 100.0, so a 600-pixel width gives 300/100 =
    // 3 pixels per unit and the incline spans half the width.
    escala=wAncho/2/longitud;
    // Places the lower vertex so that an incline at 10° would end 2*cAlto from the right edge;
    // width 600 and cAlto 15 give 600-30-295 = 275.
    orgVertice=wAncho-2*cAlto-(int)(longitud*Math.cos(10*Math.PI/180)*escala);
    // At 30° with the numbers above, orgX = 275+129 = 404.
    orgX=orgVertice+(int)(longitud*Math.cos(angulo)*escala/2);
    orgY=wAlto-cAlto-(int)(longitud*Math.sin(angulo)*escala/2);
  }
//-----------------------------------------------------------------
  void setNuevo(double ang,double rozamiento,double masa,double angInicial,double angFinal){
    this.angInicial=angInicial;
    this.angFinal=angFinal;
    this.rozamiento=rozamiento;
    this.masa=masa;
    // setAngulo resets position, time and mass height; setting bNuevo afterwards makes the next
    // paint draw the graph.
    setAngulo(ang);
    bEmpieza=false;
    bNuevo=true;
  }
//-----------------------------------------------------------------
  void setEmpieza(){
    // Acceleration stays 0 (equilibrium) unless the angle lies outside [angInicial, angFinal]; a
    // positive value moves the block up the slope and lowers the mass.
    acel=0.0;
    // With masa above 1 only upward motion is chosen, and a negative angInicial (no band) always
    // leads here.
    if(masa>1){
      if( (angulo<angInicial)||(angulo>angFinal)||(angInicial<0) ){
        acel=aceleracionDcha(angulo);
        // Upward motion starts the mass higher, at 40*sin(angulo), so it has room to fall; at 30°
        // that is 20.
        y0Masa=40*Math.sin(angulo);
      }
    } else {
      if(angulo<angInicial){
        acel = aceleracionDcha(angulo);
        y0Masa=40*Math.sin(angulo);
      }
      if(angulo>angFinal){
        acel=-aceleracionIzq(angulo);
        // Sliding down lifts the mass, so it starts at ground level.
        y0Masa=0;
      }
    }
    yMasa=y0Masa;
    bEmpieza=true;
    repaint();
  }
//-----------------------------------------------------------------
  void setAngulo(double ang) {
    // Takes degrees; orgX and orgY depend on the angle and are rebuilt using the escala and
    // orgVertice left by the last paint.
    angulo=ang*Math.PI/180;
    xBloque=0.0;
    bEmpieza=false;
    orgX=orgVertice+(int)(longitud*Math.cos(angulo)*escala/2);
    orgY=wAlto-cAlto-(int)(longitud*Math.sin(angulo)*escala/2);
    t=0;
    y0Masa=20;
    yMasa=20;
    repaint();
  }
//-----------------------------------------------------------------
  void dispositivo(Graphics g) {
    dibujaBloque(g);
  }
//-----------------------------------------------------------------
void dibujaBloque(Graphics g) {
  int x1,y1,x2,y2,x3,y3;
//plano inclinado
  g.setColor(Color.yellow);
  poli.npoints=0;
  poli.addPoint(orgVertice,wAlto-cAlto);
  x1=orgVertice+(int)(longitud*Math.cos(angulo)*escala);
  y1=wAlto-cAlto-(int)(longitud*Math.sin(angulo)*escala);
  poli.addPoint(x1,y1);
  poli.addPoint(x1,wAlto-cAlto);
  g.fillPolygon(poli);
  g.setColor(Color.black);
  g.drawLine(orgVertice,wAlto-cAlto,x1,y1);

  g.fillRect(0, wAlto-cAlto, wAncho, cAlto);
  g.drawString("cm", x1-cAncho, y1+2*cAlto);

/*escala en el plano inclinado
*/
 for(int i=-50;i<=50;i=i+10){
    x1=orgX+(int)(i*escala*Math.cos(angulo));
    y1=orgY-(int)(i*escala*Math.sin(angulo));
    x2=x1+(int)(cAncho*Math.sin(angulo));
    y2=y1+(int)(cAncho*Math.cos(angulo));
    g.drawLine(x1,y1,x2,y2);
    String cadena=String.valueOf(i);
      x2=x1-(int)(2*cAlto*Math.sin(angulo));
      y2=y1+(int)(cAlto*Math.cos(angulo));
      g.drawString(cadena,x2,y2);
    if(i==50)break;
    for(int j=2;j<10;j=j+2){
      x1=orgX+(int)((i+j)*escala*Math.cos(angulo));
      y1=orgY-(int)((i+j)*escala*Math.sin(angulo));
      x2=x1+(int)(cAncho/2*Math.sin(angulo));
      y2=y1+(int)(cAncho/2*Math.cos(angulo));
      g.drawLine(x1,y1,x2,y2);
    }
  }
//rectangulo gris
  poli.npoints=0;
  // Steps cAlto along the slope from the block position, then walks a square of side 2*cAlto: up
  // the perpendicular, back along the slope, then down, so the block rests on the incline.
  x1=orgX+(int)(xBloque*Math.cos(angulo)*escala);
  y1=orgY-(int)(xBloque*Math.sin(angulo)*escala);
  x2=x1+(int)(cAlto*Math.cos(angulo));
  y2=y1-(int)(cAlto*Math.sin(angulo));
  poli.addPoint(x2,y2);
  x1=x2-(int)(2*cAlto*Math.sin(angulo));
  y1=y2-(int)(2*cAlto*Math.cos(angulo));
  poli.addPoint(x1,y1);
  x2=x1-(int)(2*cAlto*Math.cos(angulo));
  y2=y1+(int)(2*cAlto*Math.sin(angulo));
  poli.addPoint(x2,y2);
  x1=x2+(int)(2*cAlto*Math.sin(angulo));
  y1=y2+(int)(2*cAlto*Math.cos(angulo));
  poli.addPoint(x1,y1);
  g.setColor(Color.gray);
  g.fillPolygon(poli);
//cuerda
  x1=orgX+(int)(xBloque*Math.cos(angulo)*escala);
  y1=orgY-(int)(xBloque*Math.sin(angulo)*escala);
  x2=x1-(int)(cAlto*Math.sin(angulo));
  y2=y1-(int)(cAlto*Math.cos(angulo));
  x1=orgVertice+(int)(longitud*Math.cos(angulo)*escala);
  y1=wAlto-cAlto-(int)(longitud*Math.sin(angulo)*escala);
  g.fillOval(x1-cAlto,y1-cAlto, 2*cAlto, 2*cAlto);
  g.setColor(Color.black);
  g.fillOval(x1-cAncho/2,y1-cAncho/2, cAncho, cAncho);

  x3=x1-(int)(cAlto*Math.sin(angulo));
  y3=y1-(int)(cAlto*Math.cos(angulo));
  g.drawLine(x2,y2,x3,y3);
//polea
  g.drawArc(x1-cAlto,y1-cAlto, 2*cAlto, 2*cAlto,0,90+(int)(angulo*180/Math.PI));

//vertical de la caida libre de la masa
  y2=wAlto-cAlto-(int)(yMasa*escala);
  g.drawLine(x1+cAlto,y1,x1+cAlto,y2);
  g.fillRect(x1+cAlto-cAncho,y2-cAlto,2*cAncho,2*cAlto);

  // Rounds to two decimals: 1.2345 gives round(123.45) = 123, and the double cast keeps 123/100
  // from being integer division, giving 1.23.
  String acelRedondeada=String.valueOf((double)Math.round(acel*100)/100);
  g.drawString("a (m/s2):".concat(acelRedondeada),wAncho/2-3*cAncho,cAlto);
  if(bNuevo){
    grafica(g);
  }
  if(bEmpieza) {
    dibujaVectores(g);
  }
}
//-----------------------------------------------------------------
void dibujaVectores(Graphics g) {
  // Every vector starts at (wAncho-5*cAlto, 4*cAlto); the unit weight is 4*cAlto pixels long and
  // the other forces are scaled to it.
  int longitudVector=4*cAlto;
  double f;
  double fRoza;
  double angFuerza;
//Vector peso
  dibujaFuerza(g,3*Math.PI/2,wAncho-5*cAlto,4*cAlto,longitudVector,Color.black);
//fuerza de la cuerda(o del contrapeso)
  f=(masa*9.8-masa*acel)/9.8;
  // Rope tension in weight units is masa*(9.8-acel)/9.8: masa 0.6 at rest gives 0.6.
  longitudVector=(int)(f*4*cAlto);
  dibujaFuerza(g,angulo,wAncho-5*cAlto,4*cAlto,longitudVector,Color.blue);
//fuerza normal
  longitudVector=(int)(Math.cos(angulo)*4*cAlto);
  dibujaFuerza(g,angulo+Math.PI/2,wAncho-5*cAlto,4*cAlto,longitudVector,Color.black);
//fuerza de rozamiento
  fRoza=rozamiento*Math.cos(angulo);
  // Kinetic friction mu*cos(angulo) points down the slope and flips up the slope when acel < 0,
  // that is, when the block slides down.
  angFuerza=Math.PI+angulo;
  if(Math.abs(acel)>0){
    if(acel<0){
      angFuerza=angulo;
    }
  } else {
    // At rest, static friction instead balances masa - sin(angulo): masa 0.6 at 30° gives 0.1 down
    // the slope; if sin(angulo) exceeds masa, the value is negated and points up the slope.
    g.drawString("Equilibrio", wAncho-10*cAncho, cAlto);
    fRoza=masa-Math.sin(angulo);
    angFuerza=Math.PI+angulo;
    if(masa<Math.sin(angulo)){
      fRoza=-fRoza;
      angFuerza=angulo;
    }
  }
  longitudVector=(int)(fRoza*4*cAlto);
  dibujaFuerza(g,angFuerza,wAncho-5*cAlto,4*cAlto,longitudVector,Color.red);

}
//===============================================================
  void mover(){
    // Motion from rest is s = a*t²/2, multiplied by 100 to convert m/s² into scale units, and the
    // mass moves the same amount vertically in the opposite sense; a = 1.2 at t = 0.5 gives
    // xBloque = 15.
    xBloque=0.5*acel*100*t*t;
    yMasa=y0Masa-0.5*acel*100*t*t;
    t+=dt;
    repaint();
//suponemos polea sin masa ni rozamiento
    if((yMasa<0)||((yMasa>50*Math.sin(angulo)))){
      parent.hilo.putMsg(0);
    }
  }
//===============================================================
/*dibuja fuerza en algun punto con fi, origencarte
* dibuja el vector fuerza
*/
  void dibujaFuerza(Graphics g,double fi,int x1,int y1,int longitud,Color color){
    int x2,y2;
    int x3,y3;
    int longPunta=g.getFontMetrics().stringWidth("0");

    // Screen y grows downward, so the sine term is subtracted; a negative longitud draws the arrow
    // reversed.
    x2=x1+(int)(longitud*Math.cos(fi));
    y2=y1-(int)(longitud*Math.sin(fi));
    // A zero-length force draws nothing, not even the base dot.
    if(longitud==0)return;
    g.setColor(color);
      g.fillOval(x1-2, y1-2, 4, 4);
    g.drawLine(x1,y1,x2,y2);

    // The two barbs, each one digit-width long, point back from the tip at fi-30° and fi+30°,
    // since sin(π/3-fi) = cos(fi+π/6).
    x3=x2-(int)(longPunta*Math.cos(fi-Math.PI/6));
    y3=y2+(int)(longPunta*Math.sin(fi-Math.PI/6));
    g.drawLine(x2,y2,x3,y3);

    x3=x2-(int)(longPunta*Math.sin(-fi+Math.PI/3));
    y3=y2+(int)(longPunta*Math.cos(-fi+Math.PI/3));
    g.drawLine(x2,y2,x3,y3);
  }
//---------------------------------------------------------------
  public void paint(Graphics g) {
    origenEscalas(g);
    dispositivo(g);
  }
//-------------------------------------------------------------------
//actualiza con doble segundo plano
  public void update(Graphics g) {
    Dimension d = getSize();
    // Because || short-circuits, dim is not read while gBuffer is null; the buffer is rebuilt
    // whenever the size changes.
    if ((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height)) {
      dim = d;
      imag = createImage(d.width, d.height);
      gBuffer = imag.getGraphics();
    }
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0, 0, d.width, d.height);
    dispositivo(gBuffer);
    g.drawImage(imag, 0, 0, null);
  }
//----------------------------------------------------------------
//dibuja la grafica de aceleracion
//----------------------------------------------------------------
void grafica(Graphics g){
  // Angle runs 0..90° across the left half and acceleration runs -5..5 m/s² down the height, with
  // the angle axis at mid-height.
  int orgXX=3*cAncho;
  int orgYY=wAlto/2;
  double escalaX=((wAncho/2)-orgXX)/90.0;
  double escalaY=(wAlto-2*cAlto)/10.0;
  int x1,y1,y2;
  int x2,i,j;

/*Establece escalas*/
  g.setColor(Color.black);
  g.drawLine(orgXX-cAncho, orgYY , wAncho/2, orgYY);
  g.drawString("ángulo", wAncho/2-5*cAncho, orgYY-2);
  for(i=0;i<=90;i=i+10){
    x1=orgXX+(int)(i*escalaX);
    g.drawLine(x1, orgYY , x1, orgYY+cAncho);
    String cadena=String.valueOf(i);
    g.drawString(cadena, x1-g.getFontMetrics().stringWidth(cadena)/2, orgYY+cAlto+cAncho);
    if(i==90)break;
    for(j=2;j<10;j=j+2){
      x1=orgXX+(int)((i+j)*escalaX);
      g.drawLine(x1,orgYY,x1,orgYY+cAncho/2);
    }
  }
  g.drawLine(orgXX,0,orgXX,2*orgYY);
  g.drawString("a(m/s2)", orgXX+cAncho, cAlto);
  for(i=-5;i<=5;i++){
    y1=orgYY-(int)(i*escalaY);
    g.drawLine(orgXX,y1,orgXX-cAncho,y1);
    String cadena=String.valueOf(i);
    g.drawString(cadena, orgXX-g.getFontMetrics().stringWidth(cadena)-cAncho, y1+cAlto/2);
  }
/*aceleracion en este angulo*/
  if(bEmpieza){
    g.setColor(Color.red);
    x1=orgXX+(int)((angulo*escalaX)*180/Math.PI);
    y1=orgYY-(int)(acel*escalaY);
    g.fillOval(x1-2, y1-2, 4, 4);
  if(Math.abs(acel)>0){
    x2=x1;
    do {
      g.drawLine(x2,y1,x2-cAncho/2,y1);
      x2=x2-cAncho;
    } while(x2>orgXX);
    y2=y1;
    if(acel>0){
      do {
        g.drawLine(x1,y2,x1,y2+cAncho/2);
        y2+=cAncho;
      } while(y2<orgYY);
    } else {
      do {
        g.drawLine(x1,y2,x1,y2-cAncho/2);
        y2-=cAncho;
      } while(y2>orgYY);
    }
  }
  }
/*dibuja las aceleraciones a la derecha e izquierda del equilibrio
*/
  if(angInicial>=0){
    y1=orgYY;
    x1=orgXX+(int)((angInicial*escalaX)*180/Math.PI);
    g.setColor(Color.blue);
    for(i=(int)(angInicial*180/Math.PI);i>0;i--){
      x2=orgXX+(int)(i*escalaX);
      y2=orgYY-(int)(aceleracionDcha(i*Math.PI/180)*escalaY);
      if(masa<Math.sin(angInicial))
        y2=orgYY+(int)(aceleracionIzq(i*Math.PI/180)*escalaY);
      g.drawLine(x1,y1,x2,y2);
      x1=x2;
      y1=y2;
    }
    x2=orgXX+(int)((angInicial*escalaX)*180/Math.PI);
    x1=orgXX+(int)((angFinal*escalaX)*180/Math.PI);
    y1=orgYY;
    g.drawLine(x1,orgYY,x2,orgYY);
    for(i=(int)(angFinal*180/Math.PI);i<=90;i++){
      x2=orgXX+(int)(i*escalaX);
      y2=orgYY+(int)(aceleracionIzq(i*Math.PI/180)*escalaY);
      if(masa>Math.sin(angFinal))
        y2=orgYY-(int)(aceleracionDcha(i*Math.PI/180)*escalaY);
      g.drawLine(x1,y1,x2,y2);
      x1=x2;
      y1=y2;
    }
  } else {
    y1=orgYY-(int)(aceleracionDcha(0)*escalaY);
    x1=orgXX;
    g.setColor(Color.blue);
    for (i=0;i<90;i++){
      x2=orgXX+(int)(i*escalaX);
      y2=orgYY-(int)(aceleracionDcha(i*Math.PI/180)*escalaY);
      g.drawLine(x1,y1,x2,y2);
      x1=x2;
      y1=y2;
    }
  }
}
//----------------------------------------------------------------
double aceleracionDcha(double ang){
  // Hanging weight masa minus the slope component and friction of a unit block weight, over total
  // mass 1+masa; masa 0.6 and mu 0.4 at 0° give 0.2*9.8/1.6 = 1.225.
  return (masa-Math.sin(ang)-rozamiento*Math.cos(ang))*9.8/(1+masa);
}
//----------------------------------------------------------------
double aceleracionIzq(double ang){
  // Slide-down magnitude; callers negate it to get acel.
  return (-masa+Math.sin(ang)-rozamiento*Math.cos(ang))*9.8/(1+masa);
}
//----------------------------------------------------------------
}
